package com.pelsalio.ra.nms.util;

import java.io.Serializable;

/**
 * The application's name, version, title, platform and Java, as LEAppInfo gives them.
 */
public class LEAppSpecs implements Serializable
{
	public String m_name     = LEAppInfo.s_appName;
	public String m_version  = LEAppInfo.s_appVersion;
	public String m_title    = LEAppInfo.getAppTitle();
	public String m_platform = LEAppInfo.getPlatform();
	public String m_java     = LEAppInfo.getJavaInfo();

	public String toString()
	{
		return "name " + m_name + ", version " + m_version + ", title " + m_title
			+ ", platform " + m_platform + ", java " + m_java;
	}
}

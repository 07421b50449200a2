package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel laying out comps row by row in cols columns, each cell at its preferred size.
 */
public class LECompGrid extends Panel
{
	public LECompGrid(Component[][] comps, int cols)
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 2, 2, 2);
		for(int r=0; r<comps.length; r++)
			for(int c=0; c<cols; c++)
			{
				gc.gridx = c;
				gc.gridy = r;
				add(comps[r][c], gc);
			}
	}
}

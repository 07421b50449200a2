/*
 * Builds and shows a modal message box; both OK and the window's close box end it with dispose,
 * which lets the blocked setVisible call in the constructor return.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog showing a message with an OK button. The constructor returns once it is closed.
 */
public class LEErrorDialog extends Dialog
implements ActionListener
{
	public LEErrorDialog(Frame parent, String message)
	{
		super(parent, "Error", true);
		setLayout(new BorderLayout(5, 5));
		add("Center", new Label(message, Label.CENTER));

		Panel buttons = new Panel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
		Button ok = new Button("OK");
		ok.addActionListener(this);
		buttons.add(ok);
		add("South", buttons);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(parent);
		// This must stay last: the dialog is modal, so this call blocks, and any setup after it
		// would run only once the dialog has closed.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent event)
	{
		dispose();
	}
}

/*
 * Shows one content panel in the center and the latest message panel at the north.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXPanel;

public class ContentPanel extends JXPanel{
	
	private static final long serialVersionUID = -3058274565415408181L;

	public ContentPanel() {
		setOpaque(false);
		setLayout(new BorderLayout());
	}
	
	public void addContent(JPanel panel){
		removeAll();
		hasMessage = false;
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(20, 0, 20, 0));
		add(panel, BorderLayout.CENTER);
	}
	
	private boolean hasMessage = false;
	
	public void addMessage(MessagePanel messagePanel){
		if(hasMessage){
			// The previous message is the last child appended, because addContent resets the flag.
			// Hiding it keeps it from painting once BorderLayout shows only the new NORTH one.
			getComponent(getComponentCount() - 1).setVisible(false);
		}
		
		hasMessage = true;
		
		add(messagePanel, BorderLayout.NORTH);
	}

}

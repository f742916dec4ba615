/*
 * Shows a colored notice banner with an icon on the left and wrapping, read-only text in the
 * center. The StatusDaMensagem given picks the icon, background, border and text color, and
 * clicking the icon hides the banner. ContentPanel.addMessage places these banners at the top of
 * its area.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class MessagePanel extends JPanel{

	private static final long serialVersionUID = -2544626834168466300L;

	private JLabel iconLabel;
	private JLabel typeLabel;
	private JTextArea messageLabel;
	
	private JPanel wrapperMessageType;
	
	public MessagePanel(StatusDaMensagem status) {
		// Order matters here. initComponents creates the labels that setStatus styles, so calling
		// setStatus first would throw a NullPointerException.
		configureFrame();
		initComponents();
		setStatus(status);
		setVisible(true);
	}
	
	public MessagePanel(StatusDaMensagem status, String message) {
		this(status);
		messageLabel.setText(message);
	}
	
	public void setStatus(StatusDaMensagem status){
		
		// A null status leaves the panel with its default look and no icon.
		if(status != null){		
			switch (status) {
			case SUCESSO:
				success();
				break;
			case ERRO:
				error();
				break;
			case INFORMACAO:
				info();
				break;
			case ALERTA:
				alert();
				break;
			default:
				break;
			}
		}
		
	}

	
	/**
	 * Each of the four styles sets the icon and the panel background. It also sets a 1 pixel matte
	 * border on all sides and a text color equal to the border color.
	 */
	private void success(){
		
		iconLabel.setIcon(Imagem.ICONE_SUCESSO.getImageIcon());
		
		setBackground(new Color(223, 242, 191));
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(79, 138, 16)));
		
		messageLabel.setForeground(new Color(79, 138, 16));
	}
	
	
	private void error(){
		
		iconLabel.setIcon(Imagem.ICONE_ERRO.getImageIcon());
		
		setBackground(new Color(255, 186, 186));
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(216, 0, 12)));
		
		messageLabel.setForeground(new Color(216, 0, 12));
	}
	
	
	private void info(){
		
		iconLabel.setIcon(Imagem.ICONE_INFORMACAO.getImageIcon());
		
		setBackground(new Color(189, 229, 248));
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(0, 82, 155)));
		
		messageLabel.setForeground(new Color(0, 82, 155));
	}
	
	private void alert(){
		
		iconLabel.setIcon(Imagem.ICONE_ALERTA.getImageIcon());
		
		setBackground(new Color(254, 239, 179));
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(159, 96, 0)));
		
		messageLabel.setForeground(new Color(159, 96, 0));
	}
	

	/**
	 * 300 by 60 is only a preferred size; the parent's layout decides the final bounds.
	 */
	private void configureFrame(){
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(300, 60));
	}
	
	
	/**
	 * This only hides the panel, which stays in its parent. ContentPanel still counts it as the
	 * current message and hides it again on the next addMessage.
	 */
	private void close(){
		setVisible(false);
	}
	
	private void initComponents(){

		wrapperMessageType = new JPanel();
		wrapperMessageType.setLayout(new BorderLayout());
		// The left column has a preferred size of 60 by 20, with 20 pixels of padding on its left
		// side.
		wrapperMessageType.setPreferredSize(new Dimension(60, 20));
		wrapperMessageType.setOpaque(false);
		wrapperMessageType.setBorder(new EmptyBorder(0, 20, 0, 0));
		
		iconLabel = new JLabel();
		iconLabel.setPreferredSize(new Dimension(16, 16));
		
		typeLabel = new JLabel();
		typeLabel.setHorizontalAlignment(JLabel.CENTER);
		
		wrapperMessageType.add(iconLabel, BorderLayout.WEST);
		wrapperMessageType.add(typeLabel, BorderLayout.CENTER);
		
		messageLabel = new JTextArea();
		messageLabel.setSize(new Dimension(230, 20));
		messageLabel.setBorder(null);
		// The text area, scroll pane and viewport are all non-opaque, so the status background set
		// on this panel shows behind the text.
		messageLabel.setOpaque(false);
		// Long text wraps at the area's width, and the vertical scroll bar appears when it exceeds
		// the panel height.
		messageLabel.setLineWrap(true);
		messageLabel.setVisible(true);
		messageLabel.setEditable(false);
		
		JScrollPane scroll = new JScrollPane(messageLabel);
		scroll.setSize(messageLabel.getSize());
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setBorder(null);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		
		add(scroll, BorderLayout.CENTER);
				
		add(wrapperMessageType, BorderLayout.WEST);
		
		// clicking the icon hides the message
		iconLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				close();
			}
		});
	}

	public void setMessage(String message){
		// Replaces the text without changing the status styling.
		this.messageLabel.setText(message);
	}
}

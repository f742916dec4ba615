/*
 * Lets the user pick one declaration file and hands it to registered observers. The read-only
 * field starts with a prompt. The button opens a chooser limited to .txt files. On approval every
 * observer gets update with the chosen File, and then the field shows its absolute path.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImportPanel extends JPanel implements View{
	
	private final static String MENSAGEMTEXTAREA = "Selecione o arquivo para importar";
	
	private static final long serialVersionUID = -3058274565415408181L;
	
	private JTextField textField;
	/**
	 * Filled through addObserver, which drops null. getObservers returns this same list, not a
	 * copy.
	 */
	private List<Observer> observers;

	private JButton importButton;

	
	public ImportPanel() {
		setOpaque(false);
		observers = new ArrayList<Observer>();
		inicializarComponentes();
		
	}

	@Override
	public void inicializarComponentes() {
		this.textField = new JTextField();
		
		textField.setColumns(20);
		textField.setText(MENSAGEMTEXTAREA);
		textField.setFont(new Font("Verdana", Font.BOLD, 12));
		
		// The field is read-only, so only a file approved in the chooser changes its text.
		textField.setEditable(false);
		
		importButton = new JButton("Importar...", Imagem.ICONE_PESQUISAR.getImageIcon());
		importButton.addActionListener(this);
		
		add(textField);
		
		add(importButton);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == importButton) {
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Importar Arquivo");
			// Removing the accept-all filter leaves the .txt filter as the only choice.
			fc.setAcceptAllFileFilterUsed(false);
			fc.setMultiSelectionEnabled(false);
			fc.addChoosableFileFilter(new FileNameExtensionFilter("Arquivo de Declaração (*.txt)", "txt"));
		
			Integer returnVal = fc.showOpenDialog(this);
			// Cancel or an error leaves the field and the observers untouched.
			if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {

			
				File arquivoDeclaracao = fc.getSelectedFile();
				
				// Observers run on the event thread before the field is updated. The single File
				// is passed on as a one-element Object array.
				notifyAll(arquivoDeclaracao);

				textField.setText(arquivoDeclaracao.getAbsolutePath());
				
			}

		}	
		
	}

	@Override
	public void addObserver(Observer observer) {
		if (observer != null) {
			observers.add(observer);
		}
	}

	@Override
	public List<Observer> getObservers() {
		return observers;
	}

	@Override
	public void notifyAll(Object... objects) {
		for (Observer observer : observers) {
			observer.update(objects);
		}
	}

	@Override
	public void notifyAllObservers() {
		// Calls update with no arguments, unlike notifyAll, which forwards its arguments.
		for (Observer observer : observers) {
			observer.update();
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	

}

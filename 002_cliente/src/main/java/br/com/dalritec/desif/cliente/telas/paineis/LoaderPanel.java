/*
 * Shows a progress view with a bar and a text line below it. Values are set directly through
 * increment, setMaximum and setInformacoesLoading. They can also come from startListeningProgress,
 * which starts a low-priority thread that polls a Buffer and applies each reading on the event
 * thread with invokeAndWait. setMaximum should come before that call, because the polling loop and
 * the "Linha" caption both read the bar's maximum.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.threads.Buffer;

import com.im.imjutil.validation.Convert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class LoaderPanel extends JPanel implements View{
	
	
	private JProgressBar progressBar;

	private static final long serialVersionUID = -7215018141139082568L;

	private JLabel informacoesLoading;
	
	private Thread threadProgress;
	
	/**
	 * This field is only stored and returned by its accessors. The polling thread reads the Buffer
	 * passed to startListeningProgress instead.
	 */
	private Buffer progress;
	
	public LoaderPanel() {
		super();

		setOpaque(false);
		inicializarComponentes();
	}
	
	
	

	@Override
	public void inicializarComponentes() {
	
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setString("");//$NON-NLS-1$
		// The caption stays hidden until the first update from the polling thread, or
		// setShowPercentLabel, turns it on.
		progressBar.setStringPainted(false);
		progressBar.setPreferredSize(new Dimension(400, 50));
		
		informacoesLoading = new JLabel();
		informacoesLoading.setHorizontalAlignment(SwingConstants.CENTER);
		informacoesLoading.setForeground(new Color(173, 169, 165));
		informacoesLoading.setBackground(new Color(240, 240, 240));
		informacoesLoading.setFont(new Font("Verdana", Font.BOLD, 12));
		informacoesLoading.setPreferredSize(new Dimension(400, 50));
		
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.setOpaque(false);
		wrapper.setPreferredSize(new Dimension(400, 120));
		wrapper.add(informacoesLoading, BorderLayout.SOUTH);
		wrapper.add(progressBar, BorderLayout.NORTH);
		
		add(wrapper);
		
		setVisible(true);
	}


	public void startListeningProgress(final Buffer progress){
		this.threadProgress = new Thread(new Runnable() {
			@Override
			public void run() {
				// Polling ends once getLast() passes maximum + 1. With a maximum of 100, it stops
				// when getLast() returns 102 or more.
				while(progress.getLast() <= progressBar.getMaximum()+1){
					// When the bar value is already above getLast(), get() is not called and valor
					// is 0. The bar is then left as it is, and only the text and caption are
					// refreshed.
					final boolean atualizar = progressBar.getValue() <= progress.getLast();
					final int valor = atualizar ? progress.get() : 0;
					final String texto = progress.getText();
					try {
						// invokeAndWait blocks this thread until the event thread has applied the
						// update, so at most one update is pending at a time.
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								if(atualizar){
									progressBar.setStringPainted(true);
									progressBar.setValue(valor);
								}
								setInformacoesLoading(texto);
								// Reads the bar after the update, giving for example "Linha: 40 de
								// 100".
								progressBar.setString("Linha: "+Convert.toString(progressBar.getValue())+" de "+Convert.toString(progressBar.getMaximum()));
								progressBar.repaint();
							}
						});
					} catch (InterruptedException e) {
						// Restores the interrupt flag and ends the thread quietly.
						Thread.currentThread().interrupt();
						return;
					} catch (InvocationTargetException e) {
						// An exception thrown inside the update is rethrown unchecked with its
						// cause, which ends this thread.
						throw new RuntimeException(e.getCause());
					}
				}
			}
		});
		this.threadProgress.setPriority(Thread.MIN_PRIORITY);
		this.threadProgress.start();
	}



	@Override
	public void actionPerformed(ActionEvent event) {
		
	}

	public void increment(int increment) {
		// Replaces the bar value with the argument rather than adding to it.
		progressBar.setValue(increment);
	}
	
	public int getIncrement() {
		return progressBar.getValue();
	}

	@Override
	public void addObserver(Observer observer) {
		
	}

	@Override
	public List<Observer> getObservers() {
		return null;
	}

	@Override
	public void notifyAll(Object... objects) {
		
	}

	@Override
	public void notifyAllObservers() {
		
	}
	
	public String getInformacoesLoading() {
		return informacoesLoading.getText();
	}

	public void setInformacoesLoading(String informacoesLoading) {
		this.informacoesLoading.setText(informacoesLoading);
	}


	public void setShowPercentLabel(boolean showPercentLabel) {
		progressBar.setStringPainted(showPercentLabel);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}





	public void setMaximum(int size) {
		progressBar.setMaximum(size);
	}




	public Buffer getProgress() {
		return progress;
	}




	public void setProgress(Buffer progress) {
		this.progress = progress;
	}
}

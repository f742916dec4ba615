package br.com.dalritec.desif.cliente.telas.utils;

import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Classe utilizada para criar mensagens feitas com um ícone, 
 * facilitando a customização das mesmas.<br><br>
 * Ela é formada por um JPanel que possui layout FlowLayout
 * e um JLabel, alinhado à esquerda, onde podemos inserir 
 * tanto um texto quanto imagem e ajustar a formatação da mensagem.
 * 
 *
 */
public class MensagemComIcone extends JPanel {
    private static final long serialVersionUID = 1L;
    private JLabel jlMensagem = new JLabel();
    
    
    /**
     * Objeto padrão para construção da mensagem. Esse construtor 
     * inicializa o JPanel com atributos previamente definidos 
     * e o seu JLabel para receber textos e/ou gráficos.
     */
    public MensagemComIcone() {
        super();
        jlMensagem.setHorizontalAlignment(JLabel.LEFT);

        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Transparent, so the parent's background shows behind the message.
        this.setOpaque(false);
        // These fixed bounds only apply when the parent container has a null layout; under a
        // layout manager the parent repositions and resizes the panel.
        this.setBounds(10, 250, 520, 25);
        this.add(jlMensagem);
        this.setVisible(true);
    }

    
    /**
     * Altera o texto do JLabel.
     * 
     * @param mensagem
     */
    public void setText(String mensagem) {
        jlMensagem.setText(mensagem);
    }


    /**
     * Altera o gráfico do JLabel a partir de um ImageIcon.
     * 
     * @param icone
     */
    public void setIcone(ImageIcon icone) {
        jlMensagem.setIcon(icone);
    }


    /**
     * Altera o texto e o gráfico do JLabel. 
     * 
     * @param mensagem String
     * @param icone Imagem
     */
    public void setMensagem(String mensagem, Imagem icone) {
        jlMensagem.setText(mensagem);
        // A null icone throws here after the text at line 70 is already set, so the new text ends
        // up beside the old icon.
        jlMensagem.setIcon(icone.getImageIcon());
    }
    

        
}

/*
 * Menu button of fixed 192 by 42 size with bold white text centered over an icon that switches
 * images while pressed or selected.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Implementação customizada dos botões do menu da aplicação
 *
 */
public class MenuButton extends JButton {

    private static final long serialVersionUID = 7174938876571252L;

    public MenuButton() {
        super();
        setPreferredSize(new Dimension(192, 42));
        setHorizontalTextPosition(SwingConstants.CENTER);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setFont(new Font("Verdana", Font.BOLD, 13));
        setForeground(Color.WHITE);
        setBorderPainted(false);
        // ICONE_LIGADO is shown normally; ICONE_DESLIGADO replaces it while the button is pressed
        // or selected.
        setIcon(Imagem.ICONE_LIGADO.getImageIcon());
        setSelectedIcon(Imagem.ICONE_DESLIGADO.getImageIcon());
        setPressedIcon(Imagem.ICONE_DESLIGADO.getImageIcon());
    }

}

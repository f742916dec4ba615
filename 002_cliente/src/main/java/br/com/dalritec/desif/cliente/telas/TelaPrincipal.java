/*
 * Main application window, kept as a single instance created lazily by getInstance. Construction
 * builds a background panel holding top, menu, content and footer panels, then sizes, centers and
 * shows the frame, and last loads the proxy configuration. Other screens reach the shared instance
 * to put views or messages in the content panel, update wizard step labels, open PDF files or
 * close the application, where closing always goes through a confirmation dialog.
 */
package br.com.dalritec.desif.cliente.telas;

import br.com.dalritec.desif.cliente.configuracoes.ProxyUtils;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.componentes.ImageBackground;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.ContentPanel;
import br.com.dalritec.desif.cliente.telas.paineis.FooterPanel;
import br.com.dalritec.desif.cliente.telas.paineis.MenuPanel;
import br.com.dalritec.desif.cliente.telas.paineis.MessagePanel;
import br.com.dalritec.desif.cliente.telas.paineis.TopPanel;
import br.com.dalritec.desif.cliente.telas.swingx.AbstractX;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.logging.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Classe principal da aplicação
 *
 */
public final class TelaPrincipal extends AbstractX implements View {

    private static final long serialVersionUID = 560335211787497353L;
    /**
     * Single shared instance, set on the first getInstance call and never replaced.
     */
    private static TelaPrincipal instance;

    private ImageBackground contentAll;
    private TopPanel topPanel;
    private MenuPanel menuPanel;
    private ContentPanel contentPanel;
    private FooterPanel footerPanel;

    /**
     * Construtor
     */
    private TelaPrincipal() {
        // Components must exist before configureFrame, because pack sizes the frame from the
        // content pane.
        inicializarComponentes();
        // The frame becomes visible inside this call, before the proxy configuration is loaded.
        configureFrame();
        // Configura o proxy
        ProxyUtils.loadConfiguration();
    }

    private TelaPrincipal(View panel) {
        this();
        addContent(panel);
    }

    public static synchronized TelaPrincipal getInstance() {
        // Synchronized so two threads cannot each create a window.
        if (instance == null) {
            instance = new TelaPrincipal();
        }
        return instance;
    }

    public static synchronized TelaPrincipal getInstance(View view) {
        // The view is only added when this call creates the window; if an instance already exists
        // the argument is ignored.
        if (instance == null) {
            instance = new TelaPrincipal(view);
        }
        return instance;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Refusing to clone keeps the window a single instance.
        throw new CloneNotSupportedException();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    @Override
    public void inicializarComponentes() {

        Container pane = getContentPane();

        contentAll = ImageBackground.criar(Imagem.BACKGROUND);
        contentAll.setLayout(new BorderLayout(0, 0));
        contentAll.setPreferredSize(new Dimension(1000, 700));
        contentAll.setMinimumSize(new Dimension(1000, 700));

        topPanel = new TopPanel();
        // Every region panel is made non-opaque so the background image drawn by contentAll shows
        // behind it.
        topPanel.setOpaque(false);
        contentAll.add(topPanel, BorderLayout.NORTH);

        menuPanel = new MenuPanel();
        menuPanel.setOpaque(false);
        contentAll.add(menuPanel, BorderLayout.WEST);

        contentPanel = new ContentPanel();
        contentPanel.setOpaque(false);
        contentAll.add(contentPanel, BorderLayout.CENTER);

        footerPanel = new FooterPanel();
        footerPanel.setOpaque(false);
        contentAll.add(footerPanel, BorderLayout.SOUTH);

        JPanel eastPanel = new JPanel();
        // Empty transparent spacer keeping a 20-pixel margin to the right of the content.
        eastPanel.setPreferredSize(new Dimension(20, 400));
        eastPanel.setOpaque(false);
        contentAll.add(eastPanel, BorderLayout.EAST);

        pane.add(contentAll);

    }

    @Override
    public void addObserver(Observer observer) {

    }

    @Override
    public List<Observer> getObservers() {
        // Observer support does nothing here: registration is ignored, notifications are empty and
        // this returns null, not an empty list.
        return null;
    }

    @Override
    public void notifyAll(Object... args) {
    }

    @Override
    public void notifyAllObservers() {
    }

    private void configureFrame() {

        // Dimensão do FRAME
        setPreferredSize(new Dimension(1000, 700));
        setMinimumSize(new Dimension(1000, 700));

        // Fonte do programa
        Font fonteGeral = new Font("Verdana", Font.BOLD, 16);
        setFont(fonteGeral);

        // Empacota
        pack();

        // Centraliza da aplicação
        setLocationRelativeTo(null);

        // Ação ao fechar (DO_NOTHING_ON_CLOSE = Não fazer nada)
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // With the default close disabled, this listener is the only route for the window's close
        // button, sending it to the confirmation in closeApplication.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeApplication();
            }
        });

        // Visivel
        setVisible(true);
    }

    /**
     * Adiciona conteudo a progarma
     * @param panel Componente a adicionar
     */
    public void addContent(View panel) {
        // The view must be a JPanel; any other View implementation fails here with
        // ClassCastException.
        contentPanel.addContent((JPanel) panel);
    }

    /**
     * Mostra uma mensagem de aviso
     * @param status Status da mensagem
     * @param message Texto da mensagem
     */
    public void addMessage(StatusDaMensagem status, String message) {
        MessagePanel mPanel = new MessagePanel(status, message);
        contentPanel.addMessage(mPanel);
        contentPanel.updateUI();
    }

    public TopPanel getTopPanel() {
        return topPanel;
    }

    public MenuPanel getMenuPanel() {
        return menuPanel;
    }

    public ContentPanel getContentPanel() {
        return contentPanel;
    }

    public FooterPanel getFooterPanel() {
        return footerPanel;
    }

    public void setWizardStaus(Wizard wizard, WizardStatus status) {
        // Each wizard step maps to one label of the wizard panel in the top panel; a value with no
        // case leaves every label unchanged.
        switch (wizard) {
        case IMPORT:
            getTopPanel().getWizardPanel().getImportLabel().setStatus(status);
            break;
        case VALIDATION:
            getTopPanel().getWizardPanel().getValidationLabel().setStatus(status);
            break;
        case SIGNATURE:
            getTopPanel().getWizardPanel().getSignatureLabel().setStatus(status);
            break;
        case SEND:
            getTopPanel().getWizardPanel().getSendLabel().setStatus(status);
            break;
        }
    }

    public void closeApplication() {
        String[] opt = new String[] { "Sim", "Não" };
        String[] msg = new String[] { "Atenção", "Deseja realmente sair do sistema ?" };
        // Não is the preselected option; the process exits only on Sim, so dismissing the dialog
        // also keeps the application running.
        if (JOptionPane.showOptionDialog(null, msg[1], msg[0], JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, opt, opt[1]) == JOptionPane.YES_OPTION)
            System.exit(0);
    }

    public void showPdf(File file) {
        try {
            // A null file is ignored without any message.
            if (file != null) {
                Desktop.getDesktop().open(file);
            }
        } catch (UnsupportedOperationException e) {
            // Desktop.getDesktop throws this when the platform has no desktop support; the user
            // gets an information message and the error is logged.
            getInstance().addMessage(StatusDaMensagem.INFORMACAO,
                    "O leitor de PDF não é compatível, ou não está instalado.");
            Logger.error("[ReportBuilder show] Erro: ", e);
        } catch (IOException e) {
            // open throws IOException when no application is associated with the file or it cannot
            // be launched; handled the same way as the case above.
            getInstance().addMessage(StatusDaMensagem.INFORMACAO,
                    "O leitor de PDF não é compatível, ou não está instalado.");
            Logger.error("[ReportBuilder show] Erro: ", e);
        }
    }
}

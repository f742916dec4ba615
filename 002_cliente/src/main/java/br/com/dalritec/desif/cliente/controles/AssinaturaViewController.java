/*
 * Drives the signing step of the declaration wizard. handleRequest shows the signing panel,
 * registers itself as the panel's observer, keeps the unsigned declaration file and module from
 * the request, fills the Reports menu by module type and lists the system's certificates. update
 * with arguments loads the selected certificate's details and shows the sign buttons. update
 * without arguments signs the file and gives the panel a request carrying the signed bytes for
 * saving or sending. The report menu items read the file and module fields only on their first
 * click, so handleRequest must have run before any click.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.SignPanel;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.ApuracaoTributavelPorSubtituloReport;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.RelatorioDependenciaNormalReport;
import br.com.dalritec.desif.dominio.relatorios.demonstrativocontabil.BalanceteAnaliticoMensalReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCContasAnaliticasReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCCorrespondenciaCosifReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.ServicosDeRemuneracaoVariavelReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.TarifasDeServicosDaInstituicaoReport;
import br.com.dalritec.desif.infra.certificados.AssinadorDigital;
import br.com.dalritec.desif.infra.certificados.CertificateInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class AssinaturaViewController implements ViewController {
	private AssinadorDigital assinadorDigital;
	private SignPanel view;
	/**
	 * The declaration file to sign, taken from the request key "arquivoDeclaracao"; its name is
	 * also passed to every report built from the menu.
	 */
	private File unsignedFile;
	private AbstractModulo modulo;

	public AssinaturaViewController() {
		this(new SignPanel());
		assinadorDigital = new AssinadorDigital();
	}

	public AssinaturaViewController(SignPanel view) {
		this.view = view;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		TelaPrincipal.getInstance().setWizardStaus(Wizard.SIGNATURE,
				WizardStatus.ENABLED);
		TelaPrincipal.getInstance().addContent(view);
		// Registering here is what lets the panel reach the two update methods below.
		view.addObserver(this);
		// Both values must be present: modulo is dereferenced at once in populateReportMenu, and
		// unsignedFile is needed by the report items and by signing.
		unsignedFile = (File) request.getData("arquivoDeclaracao");
		modulo = (AbstractModulo) request.getData("modulo");

		populateReportMenu();
		view.setCertificateList(Utilitario.obterCertificadosDoSistema());
		
		return null;
	}

	private void populateReportMenu() {		
		// Each module type appends its own items to the shared Reports menu; DP adds none and any
		// other type falls to default, yet the menu is enabled in every case.
		switch (modulo.getTipoModuloEnum()) {
		case DC:
			this.loadMenuDemonstrativoContabil();
			break;
		case AM:
			this.loadMenuApuracaoISSQN();
			break;
		case IC:
			this.loadMenuInformacoesComuns();
			break;
		case DP:
			this.loadMenuDemonstrativoPartida();
			break;
		default:
			break;
		}
		
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio().setEnabled(true);		
	}

	private void loadMenuDemonstrativoPartida() {
	}

	private void loadMenuDemonstrativoContabil() {
		JMenuItem menuItemDemonstrativoContabil = new JMenuItem(
				"Demonstrativo Contabil");
		menuItemDemonstrativoContabil.addActionListener(new ActionListener() {

			// Built on the first click and kept in this listener, so later clicks reopen the same
			// report file instead of rebuilding it; it uses the modulo and file name the
			// controller holds at that first click.
			BalanceteAnaliticoMensalReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new BalanceteAnaliticoMensalReport(modulo,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(menuItemDemonstrativoContabil);
	}

	private void loadMenuApuracaoISSQN() {
		loadMenuTributavelSubtitulo();
	}

	private void loadMenuTributavelSubtitulo() {
		
		JMenuItem menuItemRelacaoDependencias = new JMenuItem(
				"Relatório de Dependências");
		menuItemRelacaoDependencias.addActionListener(new ActionListener() {

			RelatorioDependenciaNormalReport rel;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (rel == null)
					rel = new RelatorioDependenciaNormalReport(modulo,
							unsignedFile.getName());

				TelaPrincipal.getInstance().showPdf(rel.getFile());

			}
		});

		// Both entries of this submenu build the same report class and differ only by the boolean:
		// true for Analítico, false for Sintético, each caching its own instance.
		JMenu apuracaoPorSubtitulo = new JMenu("Apuração Receita Tributável");

		JMenuItem analitico = new JMenuItem("Analítico");
		JMenuItem sintetico = new JMenuItem("Sintético");
		analitico.addActionListener(new ActionListener() {

			ApuracaoTributavelPorSubtituloReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new ApuracaoTributavelPorSubtituloReport(modulo,
							true, unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		sintetico.addActionListener(new ActionListener() {

			ApuracaoTributavelPorSubtituloReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new ApuracaoTributavelPorSubtituloReport(modulo,
							false, unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		apuracaoPorSubtitulo.add(analitico);
		apuracaoPorSubtitulo.add(sintetico);

		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(apuracaoPorSubtitulo);
		
		// Appended after the submenu, so the dependencies item appears below it in the Reports
		// menu.
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio().add(menuItemRelacaoDependencias);

	}

	/**
	 * Appends four independent items in the order added below, each caching its report the same
	 * way as the other menus.
	 */
	private void loadMenuInformacoesComuns() {

		JMenuItem menuItemPGCCAnaliticas = new JMenuItem(
				"PGCC - Contas Analíticas");
		menuItemPGCCAnaliticas.addActionListener(new ActionListener() {

			PGCCContasAnaliticasReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new PGCCContasAnaliticasReport(modulo,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		JMenuItem menuItemPGCCCorrespondenciaCosif = new JMenuItem(
				"PGCC e Correspondência COSIF");
		menuItemPGCCCorrespondenciaCosif.addActionListener(new ActionListener() {

			PGCCCorrespondenciaCosifReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new PGCCCorrespondenciaCosifReport(modulo,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		JMenuItem menuItemTarifasDaInstituicao = new JMenuItem(
				"Tarifas de Serviços da Instituição");
		menuItemTarifasDaInstituicao.addActionListener(new ActionListener() {

			TarifasDeServicosDaInstituicaoReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new TarifasDeServicosDaInstituicaoReport(modulo,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		JMenuItem menuItemServicosRemuneracaoVariaval = new JMenuItem(
				"Serviços de Remuneração Variável");
		menuItemServicosRemuneracaoVariaval.addActionListener(new ActionListener() {

			ServicosDeRemuneracaoVariavelReport rel;

			@Override
			public void actionPerformed(ActionEvent evento) {
				if (rel == null) {
					rel = new ServicosDeRemuneracaoVariavelReport(modulo,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(menuItemPGCCAnaliticas);
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(menuItemPGCCCorrespondenciaCosif);
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(menuItemTarifasDaInstituicao);
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(menuItemServicosRemuneracaoVariaval);

	}

	/**
	 * The arguments are ignored; the sign buttons are shown only after the selected certificate's
	 * details load and fill the table, since any exception skips showBotoesAssinar and goes to
	 * Utilitario.tratarErro.
	 */
	@Override
	public void update(Object... object) {
		try {
			CertificateInfo certificateInfo = assinadorDigital
					.obterDadosDoCertificado(view.getSelectedCertificate());
			view.preencheTabela(certificateInfo);
			view.showBotoesAssinar();
		} catch (Exception e) {
			Utilitario.tratarErro("[AssinaturaViewController update] Erro: ", e);
		}
	}

	@Override
	public void update() {
		try {
			// Signs the whole unsigned file with the selected certificate; if this throws, the
			// success message and the save/send request are skipped.
			byte[] singnedFile = assinadorDigital.assinarArquivo(unsignedFile,
					view.getSelectedCertificate());
			TelaPrincipal
					.getInstance()
					.addMessage(
							StatusDaMensagem.INFORMACAO,
							"Arquivo assinado digitalmente com sucesso,\nenvie agora mesmo ou salve no seu disco para enviar posteriormente pelo site.");

			// These keys, including the spelling "singedFile", are the ones
			// EnvioViewController.handleRequest reads, so renaming a key on one side alone breaks
			// the send step.
			ViewRequest request = new ViewRequest();
			request.addData("singedFile", singnedFile);
			request.addData("unsignedFile", unsignedFile);
			request.addData("modulo", modulo);
			view.showBotoesSalvarEnviar(request);

		} catch (Exception e) {
			Utilitario.tratarErro("[AssinaturaViewController update] Erro: ", e);
		}
	}
}

/*
 * Runs one uploaded file through the persist-then-criticize pipeline for its module type and keeps
 * the outcome for later reads. executar chooses a repository and a critic from the TipoModuloEnum,
 * turns the List<Plain> lines into a module object, and passes that object to the matching critic
 * together with a progress Buffer. The returned RegistroPlano messages land in resultadoAnalise
 * and the module in modulo; callers read both through the getters after executar returns. Any
 * exception is logged and reported as a single MW000 message rather than rethrown, and the elapsed
 * time is logged at debug level.
 */
package br.com.dalritec.desif.dominio.criticas.modulos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartida;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartidaRepositorio;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.modulos.InformacoesComunsRepositorio;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.QueueBuffer;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Analisador {

	/**
	 * Last module built by a successful persist; not cleared between calls, so after a call whose
	 * repository returns null it still holds the previous module.
	 */
	private AbstractModulo modulo;
	private List<Plain> arquivo;
	private TipoModuloEnum tipoModulo;
	/**
	 * Replaced with a new list at the start of every executar call, so results never accumulate
	 * across calls.
	 */
	private List<RegistroPlano> resultadoAnalise;
	private Buffer progress;
	private ApuracaoIssqnRepositorio apuracaoIssqnRepositorio;
	private DemonstrativoContabilRepositorio demonstrativoContabilRepositorio;
	private DemonstrativoPartidaRepositorio demonstrativoPartidaRepositorio;
	private InformacoesComunsRepositorio informacoesComunsRepositorio;
	private CriticarDemonstrativoContabil criticarDemonstrativoContabil;
	private CriticarApuracaoIssqn criticarApuracaoIssqn;
	private CriticizeDemonstrativoPartida criticizeDemonstrativoPartida;

	/**
	 * All repositories and critics come from the container; CriticizeInformacoesComuns is the one
	 * critic used statically instead of injected.
	 */
	@Inject
	public Analisador(ApuracaoIssqnRepositorio apuracaoIssqnRepositorio,
					  DemonstrativoContabilRepositorio demonstrativoContabilRepositorio,
					  DemonstrativoPartidaRepositorio demonstrativoPartidaRepositorio,
					  InformacoesComunsRepositorio informacoesComunsRepositorio,
					  CriticarDemonstrativoContabil criticarDemonstrativoContabil
		, CriticarApuracaoIssqn criticarApuracaoIssqn,
					  CriticizeDemonstrativoPartida criticizeDemonstrativoPartida) {
		this.apuracaoIssqnRepositorio = apuracaoIssqnRepositorio;
		this.demonstrativoContabilRepositorio = demonstrativoContabilRepositorio ;
		this.demonstrativoPartidaRepositorio = demonstrativoPartidaRepositorio;
		this.informacoesComunsRepositorio = informacoesComunsRepositorio;
		this.criticarDemonstrativoContabil =  criticarDemonstrativoContabil;
		this.criticarApuracaoIssqn = criticarApuracaoIssqn;
		this.criticizeDemonstrativoPartida = criticizeDemonstrativoPartida;
	}

	public void executar(List<Plain> arquivo, TipoModuloEnum tipoModulo, Buffer progress) throws Exception {
		resultadoAnalise = new ArrayList<>();
		setArquivo(arquivo);
		setTipoModulo(tipoModulo);
		// A caller may pass null progress; a QueueBuffer(300) is then created so the setText calls
		// below and the critics always have a buffer to write to.
		this.progress = progress!= null ? progress : new QueueBuffer(300);
		// Dividing milliseconds by 100 makes inicio, fim and the logged difference count tenths of
		// a second: 2300 ms elapsed logs as 23.
		long inicio = System.currentTimeMillis() / 100;
		try {
			// A null tipoModulo makes this switch throw NullPointerException, which the catch
			// below turns into MW000.
			switch (tipoModulo) {
				case AM:
					this.progress.setText("Persistindo arquivo...");
					// When persistir returns null, no critique runs: the result list stays empty
					// and modulo keeps its old value.
					ApuracaoIssqn apuracaoIssqn = apuracaoIssqnRepositorio.persistir(arquivo);
					if (apuracaoIssqn != null) {
						this.progress.setText("Criticando arquivo...");
						resultadoAnalise = criticarApuracaoIssqn.criticar(apuracaoIssqn, this.progress);
						modulo = apuracaoIssqn;
					}
					break;
				case DC:
					this.progress.setText("Persistindo arquivo...");
					DemonstrativoContabil demonstrativoContabil = demonstrativoContabilRepositorio.persistir(arquivo);
					if (demonstrativoContabil != null) {
						this.progress.setText("Criticando arquivo...");
						resultadoAnalise = criticarDemonstrativoContabil.criticar(demonstrativoContabil, this.progress);
						modulo = demonstrativoContabil;
					}
					break;

				case DP:
					this.progress.setText("Persistindo arquivo...");
					// This branch calls converter rather than persistir, although the progress
					// text is the same as in the other branches.
					DemonstrativoPartida demonstrativoPartida = demonstrativoPartidaRepositorio.converter(arquivo);
					if (demonstrativoPartida != null) {
						this.progress.setText("Criticando arquivo...");
						resultadoAnalise = criticizeDemonstrativoPartida.criticize(demonstrativoPartida, this.progress);
						modulo = demonstrativoPartida;
					}
					break;

				case IC:
					this.progress.setText("Persistindo arquivo...");
					Logger.info("[Analisador] persistindo...");
					InformacoesComuns informacoesComuns = informacoesComunsRepositorio.persistir(arquivo);
					if (informacoesComuns != null) {
						this.progress.setText("Criticando arquivo...");
						Logger.info("[Analisador] criticando...");
						resultadoAnalise = CriticizeInformacoesComuns.criticize(informacoesComuns, this.progress);
						modulo = informacoesComuns;
					}
					break;
			}
		} catch (Exception e) {
			Logger.error("[Analisador call]", e);
			// If a critic throws, its list was never assigned, so resultadoAnalise is still the
			// empty list from the start of the call and MW000 becomes its only entry.
			resultadoAnalise.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.MW000)));
		}
		long fim = System.currentTimeMillis() / 100;
		Logger.debug("Início: " + inicio + " - Fim: " + fim + " - Decorrido: " + (fim - inicio));
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	/**
	 * A null argument is ignored, so once set the module can only be replaced, never cleared.
	 */
	public void setModulo(AbstractModulo modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	public List<RegistroPlano> getResultadoAnalise() {
		return resultadoAnalise;
	}

	public List<Plain> getArquivo() {
		return arquivo;
	}

	public void setArquivo(List<Plain> arquivo) {
		this.arquivo = arquivo;
	}

	public TipoModuloEnum getTipoModulo() {
		return tipoModulo;
	}

	public void setTipoModulo(TipoModuloEnum tipoModulo) {
		this.tipoModulo = tipoModulo;
	}

}

/*
 * Action message keyed by a CodigoMensagem. Its displayed text is looked up in MensagemRepositorio
 * each time it is read, and the stored complements are added after it. The constructor turns a
 * null code into NENHUM and derives the message type from the code.
 */
package br.com.dalritec.desif.dominio.mensagens;

import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.MensagemAcaoEnum;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class MensagemAcaoAbrasf extends MensagemAcao {

	private CodigoMensagem codigo;
	private String complementos;

	public MensagemAcaoAbrasf(CodigoMensagem codigo, Object... complementos) {
		if (codigo == null) {
			this.codigo = CodigoMensagem.NENHUM;
		} else {
			this.codigo = codigo;
		}
		// NENHUM means success. A code whose string form starts with "A" is an alert, and any
		// other code is an error.
		if (this.codigo == CodigoMensagem.NENHUM) {
			setTipo(MensagemAcaoEnum.SUCESSO);
		} else if (this.codigo.toString().startsWith("A")) {
			setTipo(MensagemAcaoEnum.ALERTA);
		} else {
			setTipo(MensagemAcaoEnum.ERRO);
		}

		// Complements are joined with no separator, so 12 and "x" become "12x". A null array
		// leaves complementos null.
		if (complementos != null) {
			StringBuilder builder = new StringBuilder();
			for (Object complemento : complementos) {
				builder.append(complemento);
			}
			this.complementos = builder.toString();
		}
	}

	public static MensagemAcaoAbrasf criar(CodigoMensagem codigo, Object... complementos) {
		return new MensagemAcaoAbrasf(codigo, complementos);
	}
	
	public CodigoMensagem getCodigo() {
		return codigo;
	}

	@Override
	public String getTexto() {
		// Each call resolves the repository through InjecaoDeDependencia. The Mensagem's toString
		// comes first, then the complements. NENHUM returns null.
		if (codigo != CodigoMensagem.NENHUM) {
			MensagemRepositorio repositorio = InjecaoDeDependencia.resolver(MensagemRepositorio.class);
			Mensagem mensagem = repositorio.obter(codigo);
			return mensagem + complementos;
		}
		return null;
	}
	
	public String getComplemento() {
		return complementos;
	}

	@Override
	protected String formatarDados() {
		return getCodigo().toString();
	}

	public static MensagemAcaoAbrasf criarSucesso() {
		return new MensagemAcaoAbrasf(CodigoMensagem.NENHUM);
	}

}

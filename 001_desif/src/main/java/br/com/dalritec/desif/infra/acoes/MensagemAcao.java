/*
 * Builds a tree of result messages, each with a kind, field name, text and optional
 * CodigoMensagem, with child messages kept in a HashSet. The factory methods start from the
 * SUCESSO default and overwrite only the non-null parts. isErro, formatar and
 * getMensagensPlanificado each walk the whole tree recursively. This class overrides neither
 * equals nor hashCode, so each child instance is kept once, and children come back in no fixed
 * order.
 */
package br.com.dalritec.desif.infra.acoes;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;

import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class MensagemAcao {

	private Collection<MensagemAcao> subMensagens;
	private MensagemAcaoEnum tipo;
	private String texto;
	private String campo;

	private CodigoMensagem codigoAbrasf;

	public MensagemAcao(CodigoMensagem codigoAbrasf, MensagemAcaoEnum tipo, String campo, String texto) {
		this.subMensagens = new HashSet<MensagemAcao>();
		this.tipo = tipo;
		this.texto = texto;
		this.campo = campo;
		this.codigoAbrasf = codigoAbrasf;
	}

	/**
	 * Leaves codigoAbrasf null; every static factory reaches this constructor through the
	 * no-argument one.
	 */
	public MensagemAcao(MensagemAcaoEnum tipo, String campo, String texto) {
		this.subMensagens = new HashSet<MensagemAcao>();
		this.tipo = tipo;
		this.texto = texto;
		this.campo = campo;
	}

	public MensagemAcao(MensagemAcaoEnum tipo, String texto) {
		this(tipo, "", texto);
	}

	public MensagemAcao() {
		this(MensagemAcaoEnum.SUCESSO, "", "");
	}

	/**
	 * Concatenates the textos with StringBuilder.append, so ("a", 1, null) gives "a1null". A null
	 * array leaves the text empty, and a null tipo or campo keeps the defaults because the setters
	 * skip nulls.
	 */
	public static MensagemAcao criar(MensagemAcaoEnum tipo, String campo, Object... textos) {

		MensagemAcao mensagem = new MensagemAcao();
		mensagem.setTipo(tipo);
		mensagem.setCampo(campo);

		if (textos != null) {
			StringBuilder sb = new StringBuilder();
			for (Object o : textos) {
				sb.append(o);
			}

			mensagem.setTexto(sb.toString());
		}

		return mensagem;
	}

	/**
	 * Same as the field version, but it leaves campo empty and stores the code instead.
	 */
	public static MensagemAcao criar(CodigoMensagem codigoAbrasf, MensagemAcaoEnum tipo, Object... textos) {

		MensagemAcao mensagem = new MensagemAcao();
		mensagem.setTipo(tipo);
		mensagem.setCodigoAbrasf(codigoAbrasf);

		if (textos != null) {
			StringBuilder sb = new StringBuilder();
			for (Object o : textos) {
				sb.append(o);
			}

			mensagem.setTexto(sb.toString());
		}

		return mensagem;
	}

	public static MensagemAcao criarSucesso() {
		return new MensagemAcao();
	}

	public static MensagemAcao criarErro(String campo, Object... textos) {
		return criar(MensagemAcaoEnum.ERRO, campo, textos);
	}


	public static MensagemAcao criarErro(CodigoMensagem codigoAbrasf, Object... textos) {
		return criar(codigoAbrasf, MensagemAcaoEnum.ERRO, textos);
	}

	public static MensagemAcao criarAlerta(String campo, Object... textos) {
		return criar(MensagemAcaoEnum.ALERTA, campo, textos);
	}

	/**
	 * Only ERRO counts: ALERTA and INFO nodes are never failures themselves, but their children
	 * are still searched.
	 */
	public boolean isErro() {
		boolean erro = false;

		if (this.tipo == MensagemAcaoEnum.ERRO) {
			erro = true;
		} else {
			for (MensagemAcao subMensagem : subMensagens) {
				erro |= subMensagem.isErro();

				if (erro) {
					break;
				}
			}
		}

		return erro;
	}

	public Collection<MensagemAcao> getSubMensagens() {
		return subMensagens;
	}

	public void addSubMensagem(MensagemAcao subMensagem) {
		if (subMensagem != null) {
			this.subMensagens.add(subMensagem);
		}
	}

	public MensagemAcao adicionar(MensagemAcao subMensagem) {
		addSubMensagem(subMensagem);
		return this;
	}

	public MensagemAcaoEnum getTipo() {
		return tipo;
	}

	/**
	 * This setter and the text and field setters ignore null, unlike setCodigoAbrasf.
	 */
	public void setTipo(MensagemAcaoEnum tipo) {
		if (tipo != null) {
			this.tipo = tipo;
		}
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		if (texto != null) {
			this.texto = texto;
		}
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		if (campo != null) {
			this.campo = campo;
		}
	}

	@Override
	public String toString() {
		StringBuilder mensagem = new StringBuilder();
		mensagem.append("{");
		mensagem.append("Tipo:\"")
				.append(this.tipo)
				.append("\"");
		mensagem.append(", Campo:\"")
				.append(this.campo)
				.append("\"");
		mensagem.append(", Texto:\"")
				.append(this.texto)
				.append("\"");

		if (this.subMensagens.size() > 0) {
			mensagem.append(", SubMensagens: [");

			for (MensagemAcao sub : subMensagens) {
				mensagem.append(sub.toString());
			}

			mensagem.append("]");
		}

		mensagem.append("}");
		return mensagem.toString();
	}

	/**
	 * When Validator.isValid accepts the field name, it is prefixed: campo "cnpj" and texto
	 * "vazio" give "cnpj: vazio".
	 */
	protected String formatarDados() {
		if (Validator.isValid(this.campo)) {
			return String.format("%s: %s", this.campo, this.texto);
		}

		return texto;
	}

	/**
	 * Own text comes first, then each child's formatted subtree, dropping entries that
	 * Validator.isValid rejects.
	 */
	public String formatar(String separador) {

		List<String> msgs = new ArrayList<String>();

		String dados = formatarDados();

		if (Validator.isValid(dados)) {
			msgs.add(dados);
		}

		if (this.subMensagens.size() > 0) {

			for (MensagemAcao subMensagem : subMensagens) {
				String sub = subMensagem.formatar(separador);

				if (Validator.isValid(sub)) {
					msgs.add(sub);
				}
			}
		}

		return juntar(separador, msgs);
	}

	private String juntar(String separador, List<String> msgs) {

		StringBuilder sb = new StringBuilder();

		if (msgs.size() > 0) {
			for (String msg : msgs) {
				sb.append(msg).append(separador);
			}

			// Removes the trailing separator: ["a","b"] with "; " becomes "a; b; " and then "a;
			// b". An empty list yields "".
			sb.setLength(sb.length() - separador.length());
		}

		return sb.toString();
	}

	public List<MensagemAcao> getMensagensPlanificado()
	{
		return ObterEmLista(this);
	}

	/**
	 * Pre-order walk that omits SUCESSO nodes but still descends into them, so errors nested under
	 * a success root are returned. The tree's own objects are listed, not copies.
	 */
	private List<MensagemAcao> ObterEmLista(MensagemAcao mensagem)
	{
		List<MensagemAcao> lista = new ArrayList<MensagemAcao>();

		if (mensagem != null) {
			if (mensagem.getTipo() != MensagemAcaoEnum.SUCESSO) {
				lista.add(mensagem);
			}

			for (MensagemAcao mensagemAcao : mensagem.subMensagens) {
				lista.addAll(ObterEmLista(mensagemAcao));
			}
		}

		return lista;
	}

	public CodigoMensagem getCodigoAbrasf() {
		return codigoAbrasf;
	}

	public void setCodigoAbrasf(CodigoMensagem codigoAbrasf) {
		this.codigoAbrasf = codigoAbrasf;
	}
}

/*
 * Persistence contract for Protocolo beyond the generic Repositorio. It covers lookups by number,
 * by module, or by institution id with an authorization, and listings by module type combined with
 * a date, a municipality id or a status. Many of its methods are yes/no checks that take a Reg0000
 * or a CNPJ with a competency string. Their names refer to earlier, rectifiable, same-period or
 * common-information declarations.
 */
package br.com.dalritec.desif.dominio.protocolos;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ProtocoloRepositorio extends Repositorio<Protocolo> {
	Protocolo obterPorNumero(String numero);

	/**
	 * One of two obterPorModulo overloads: this one takes the module itself, the other an
	 * institution id and authorization, the same arguments as obterPor.
	 */
	Protocolo obterPorModulo(AbstractModulo modulo);

	Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo, Date data);

	Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo);
	
	Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo, long municipio);
	
	Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo, StatusDoProtocolo status);

	boolean existeProtocoloDeclaracaoAnterior(Reg0000 reg0000);

	boolean existeDeclaracaoNaoRetificadora(Reg0000 reg0000);

	boolean existeDeclaracaoParaInformacoesComuns(Reg0000 reg0000);

	/**
	 * This check and the next take a CNPJ and competency as plain strings instead of a Reg0000.
	 */
	boolean existeDeclaracaoApuracaoIssqnNoMesAnterior(String cnpj, String competencia);

	boolean existeDeclaracaoAnteriorParaInformacoesComuns(String cnpj, String competencia);

	public Protocolo obterPor(long idInstituicao, Autorizacao autorizacao);

	Protocolo obterPorModulo(long idInstituicao, Autorizacao autorizacao);

	public List<Protocolo> obterTodosInfComuns(String cnpj, Municipio mun);

	void remover(Protocolo protocolo);

	/**
	 * Returns just the number string for the given id rather than a Protocolo.
	 */
	String obterNumeroDoProtocolo(long protocoloID);

	Collection<Protocolo> obterTodosMunicipiosV2(TipoModuloEnum tipo);

	boolean jaExisteProtocoloMesmoModuloPeriodo(Reg0000 reg0000);

	boolean existeProtocoloParaSerRetificado(Reg0000 reg0000);

	void alterarStatus(Protocolo p);

	boolean jaEnviouAlgumModuloInformacoesComuns(Reg0000 reg0000);

	boolean protocoloJaRetificado(Reg0000 reg0000);

	void atualizarStatus(Protocolo p);

	boolean existeProtocoloApuracaoNoPeriodo(Reg0000 reg0000);

	boolean existeAuditoria(Reg0000 reg00000);

	/**
	 * Same module type and status criteria as obterTodos, but yields ids instead of entities.
	 */
	Collection<Long> obterTodosIds(TipoModuloEnum tipo, StatusDoProtocolo status);
	
	boolean existeIChaSerProcessada(Reg0000 reg0000);
}

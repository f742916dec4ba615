/*
 * Declares the persistence contract for Reg0400ApuracaoIssqn records on top of the generic
 * Repositorio operations. Two lookups take an ApuracaoIssqn and return Reg0430 or Reg0440
 * collections. Most other methods take a single Reg0440 and answer with a boolean check or a
 * BigDecimal sum over Reg0430 rows, in variants whose names add PorCnpj, PorCodigoDesif or both.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public interface Reg0400ApuracaoIssqnRepositorio extends Repositorio<Reg0400ApuracaoIssqn> {

	Collection<Reg0430> obterReg0430SemDependencia(ApuracaoIssqn apuracao);
	
	Collection<Reg0440> obterReg0440SemDependencia(ApuracaoIssqn apuracao);
	
	/**
	 * Unlike the other queries it takes a bare long id and returns untyped Object[] rows, so
	 * callers must know the column order the implementation selects.
	 */
	List<Object[]> obter440Duplicadas(long id);
	
	boolean existeReg0430Duplicado(Reg0430 reg0430);
	
	boolean existeReg0400PorCnpj(Reg0440 reg0440);
	
	boolean existeReg0430AliquotaCodigoDesifCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaReceitaReg0430(Reg0440 reg0440);
	
	BigDecimal obterSomaReceitaReg0430PorCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaReceitaReg0430PorCodigoDesif(Reg0440 reg0440);
	
	BigDecimal obterSomaReceitaReg0430PorCodigoDesifCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaDeducaoReg0430(Reg0440 reg0440);
	
	BigDecimal obterSomaDeducaoReg0430PorCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaDeducaoReg0430PorCodigoDesif(Reg0440 reg0440);
	
	BigDecimal obterSomaDeducaoReg0430PorCodigoDesifCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaIncentivoFiscalAliquotaReg0430(Reg0440 reg0440);
	
	BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCnpj(Reg0440 reg0440);
	
	BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesif(Reg0440 reg0440);
	
	BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesifCnpj(Reg0440 reg0440);
	
	List<BigDecimal> obterSomaTotaisPorDependenciaAliquota(Reg0440 getGrupoDependencia, BigDecimal aliquota);
	
	List<BigDecimal> obterSomaTotaisPorDependencia(Reg0440 getGrupoDependencia);
}

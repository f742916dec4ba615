/*
 * Runs the checks for the common-information module: one Callable for the 0000 record and one for
 * each 0100, 0200 and 0300 record goes to a ten-thread pool, while the duplicate-account query
 * runs on the calling thread. The repositories and the municipality configuration are resolved
 * once and shared by every submitted task. The returned list holds the duplicate-account records
 * first, then the pool results when they are collected.
 */
package br.com.dalritec.desif.dominio.criticas.modulos;

import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0000;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0100;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0200;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0300;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CriticizeInformacoesComuns {

	public static List<RegistroPlano> criticize(
			InformacoesComuns informacoesComuns, Buffer progress) {

		List<RegistroPlano> registrosPlano = new ArrayList<>();
		// The progress buffer is handed to the pool; this method does not use it otherwise.
		ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(progress, 10);
		ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		ServicoRemuneravelVariavelRepositorio servicoRVRepositorio = InjecaoDeDependencia.resolver(ServicoRemuneravelVariavelRepositorio.class);
		Reg0100Repositorio reg0100Repositorio = InjecaoDeDependencia.resolver(Reg0100Repositorio.class);
		Reg0200Repositorio reg0200Repositorio = InjecaoDeDependencia.resolver(Reg0200Repositorio.class);
		// This is looked up by the 0000 record's municipal code, and only the 0000 task receives
		// it.
		ConfiguracaoMunicipio municipio = configuracaoMunicipioRepositorio
				.obterPorCodigoMunicipal(informacoesComuns.getReg0000()
						.getCodigoMunicipal());

		threadPool.submit(new CriticaRegistro0000(
				informacoesComuns.getReg0000(), municipio));
		// This runs synchronously before any 0100 task is submitted, and it queries the repository
		// by module id rather than reading the in-memory 0100 list.
		registrosPlano.addAll(criticaContasDuplicadas(reg0100Repositorio,
				informacoesComuns.getReg0000().getModulo().getId()));
		
		for (Iterator<Reg0100> listReg0100 = informacoesComuns
				.getListReg0100().iterator(); listReg0100.hasNext();)			
			threadPool.submit(new CriticaRegistro0100( listReg0100.next(), reg0100Repositorio));			
		for (Iterator<Reg0200> listReg0200 = informacoesComuns
				.getListReg0200().iterator(); listReg0200.hasNext();)
			threadPool.submit(new CriticaRegistro0200( listReg0200.next(), reg0200Repositorio,reg0100Repositorio));		
		for (Iterator<Reg0300> listReg0300 = informacoesComuns
				.getListReg0300().iterator(); listReg0300.hasNext();)			
			threadPool.submit(new CriticaRegistro0300(listReg0300.next(), reg0100Repositorio,servicoRVRepositorio));	
		// Pool results are appended only if isTerminated() reports true at this moment; when it
		// reports false, the method returns just the duplicate-account records.
		if (threadPool.isTerminated() ){
			registrosPlano.addAll(threadPool.getResultList());
		}
		
		

		return registrosPlano;
	}

	/**
	 * Gera um registro com a mensagem EI001 para cada conta repetida no
	 * módulo informado.
	 */

	private static List<RegistroPlano> criticaContasDuplicadas(
			Reg0100Repositorio reg0100Repositorio, long idModulo) {

		List<RegistroPlano> registrosPlano = new ArrayList<>();
		List<Object[]> itens = reg0100Repositorio
				.obterContasDuplicadas(idModulo);

		for (Object[] iten : itens) {
			// Each row has the account at index 0 and, at index 1, a value parsed as an int; a
			// non-numeric value throws NumberFormatException, which is not caught here. An empty
			// query result yields an empty list.
			registrosPlano.add(new RegistroPlano("Conta", iten[0].toString(),
					TipoRegistro.REG_0100, Integer.parseInt(iten[1].toString()),
					CodigoMensagem.EI001));
		}

		return registrosPlano;
	}

	/**
	 * Compares every pair (i < j) and adds EI019 once if any two records share a
	 * variable-remuneration service code but differ in subtitle code. For example, (S1, A) and
	 * (S1, B) trigger it, but two (S1, A) records do not.
	 */
	private static MensagemPlano criticizeServicoRemuneravelVariavel(
			List<Reg0300> listReg0300) {
		MensagemPlano mensagem = new MensagemPlano();
		boolean duplicado = false;
		Reg0300 comparator = null;
		Reg0300 current = null;

		for (int i = 0, size = listReg0300.size(); i < size; i++) {
			comparator = listReg0300.get(i);
			for (int j = i + 1; j < size; j++) {
				current = listReg0300.get(j);
				if (current.getCodigoServicoRemuneravelVariavel().equals(
						comparator.getCodigoServicoRemuneravelVariavel())
						&& !current.getCodigoSubtitulo().equals(
								comparator.getCodigoSubtitulo())) {
					duplicado = true;
					break;
				}
			}
		}
		if (duplicado) {
			mensagem.addMensagem(CodigoMensagem.EI019);
		}
		return mensagem;
	}

	
	
}

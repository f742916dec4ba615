/*
 * Checks that the rate loader fills the municipality rates from its CSV. The test opens a second
 * persistence unit on an in-memory H2 database and loads the tables the rates point to. It then
 * runs the loader and reads the rates back ordered by code. BancoDeTeste.preparar has to run
 * first, in the @BeforeClass method.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.infra.injecao.FabricaDoSistema;
import br.com.dalritec.desif.infra.injecao.cdi.FabricaDoSistemaPadrao;
import br.com.dalritec.desif.infra.persistencia.jpa.DumpTable;

/**
 * DumpTable.tributacaoMunicipio empties t_tributacao_municipio, which holds the rates of the
 * tests' configured municipality, so it runs here on a database of its own.
 */
public class CargaDeAliquotasTest {

	@BeforeClass
	public static void preparar() throws Exception {
		// Sets the directory of the CSV files, as /DUMP does.
		BancoDeTeste.preparar();
	}

	@Test
	public void aliquotasDoMunicipioCarregadasDoCsv() {
		Map<String, String> banco = new HashMap<>();
		// A named in-memory database kept until the JVM ends (DB_CLOSE_DELAY=-1), in SQL Server
		// compatibility mode, with foreign keys not enforced.
		banco.put("javax.persistence.jdbc.url", "jdbc:h2:mem:carga;MODE=MSSQLServer;REFERENTIAL_INTEGRITY=FALSE;DB_CLOSE_DELAY=-1");
		// A session name of its own keeps this unit apart from the EclipseLink session of the
		// tests' main database.
		banco.put("eclipselink.session-name", "carga");
		EntityManagerFactory unidade = Persistence.createEntityManagerFactory("jpa-desif", banco);
		try {
			EntityManager entityManager = unidade.createEntityManager();
			FabricaDoSistema fabrica = new FabricaDoSistemaPadrao(entityManager);
			// Municipalities, services and taxations are loaded first, because each rate row
			// points to a municipality and to a taxation that points to a service, as the
			// assertions below follow.
			DumpTable.municipios(fabrica);
			DumpTable.servicos(fabrica);
			DumpTable.tributacao(fabrica);

			DumpTable.tributacaoMunicipio(fabrica);

			List<TributacaoMunicipio> aliquotas = entityManager
					.createQuery("SELECT t FROM TributacaoMunicipio t ORDER BY t.codigoTributacao", TributacaoMunicipio.class)
					.getResultList();
			assertEquals(4, aliquotas.size());
			TributacaoMunicipio primeira = aliquotas.get(0);
			assertEquals("1001", primeira.getCodigoTributacao());
			assertEquals("200001", primeira.getAnoMesInicioVigencia());
			assertEquals("3550308", primeira.getMunicipio().getCodigoMunicipal());
			assertEquals("1001", primeira.getTributacao().getCodigoDesif());
			assertEquals("15.01", primeira.getTributacao().getServico().getCodigo());
			// toPlainString keeps the scale, so "5.00" also checks that the rate was stored with
			// two decimal places.
			assertEquals("5.00", primeira.getAliquotaTributacaoMunicipio().toPlainString());
		} finally {
			// Closed in finally so a failed assertion does not leave the factory open; the
			// in-memory database itself lives until the JVM exits.
			unidade.close();
		}
	}
}

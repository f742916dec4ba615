/*
 * Reads and updates Protocolo records for the module and institution flows. Most lookups build a
 * JPQL query with QueryAdapter, bind named values through a Filter, and run it through the
 * inherited dao(). Checks that need tables outside the mapped model use native SQL through
 * entityManager(). Every "existe…" check counts matching rows and returns true when the count is
 * above zero. Any protocol loaded by id whose status is RETIFICADO gets a second query that
 * attaches the protocol that rectified it. Status changes take one of two paths: a bulk update in
 * a separate EntityManager, or a merge in the shared one.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.protocolos;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloFiltroBusca;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

/**
 * Repository for Protocolo. Each query reaches storage through the unit of work passed in at
 * construction.
 */
public class ProtocoloRepositorioJPA extends RepositorioAbstratoJPA<Protocolo>
        implements ProtocoloRepositorio {

    /**
     * Passing Protocolo.class lets the base class's dao() and entityManager() work on the
     * Protocolo entity.
     */
    @Inject
    public ProtocoloRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Protocolo.class);
    }

    @Override
    public Protocolo obter(long id) {
        // Zero and negative ids are rejected with ValidationException before any query runs.
        if (id < 1) {
            throw new ValidationException("Parametro invalido: id");
        }
        Protocolo resultado = dao().get(id);
        // A missing row stays null. Only a rectified protocol costs a second query, which fills in
        // its rectifier.
        if (resultado != null
                && resultado.getStatus() == StatusDoProtocolo.RETIFICADO) {
            resultado.setProtocoloRetificador(obterProtocoloRetificado(resultado.getId()));
        }
        return resultado;
    }
    
    @Override
    public List<Protocolo> obterTodosInfComuns(String cnpj, Municipio municipio) {
	// Returns the IC-module protocols of one municipality whose module's Reg0000 CNPJ matches the
	// given value through LIKE. municipio must be non-null, because its id is read while the
	// filter is built.
	Query query =
		new QueryAdapter(" SELECT p FROM Protocolo p "
	              +  " WHERE  p.municipio.id = :idMunicipio "
	              +  " AND p.modulo.reg0000.cnpj LIKE :cnpj "
		      +  " AND p.tipoModuloEnum = :tipoModulo ");
        // The key "!%cnpj!%" supplies the :cnpj parameter of the LIKE clause.
        Filter filter = new Filter().add("tipoModulo", TipoModuloEnum.IC).add("idMunicipio", municipio.getId()).add("!%cnpj!%", cnpj);
        List<Protocolo> lista = dao().executeAll(query, filter);
        return lista;
    }

    /**
     * Looks up the protocol whose protocoloRetificado points at the given id. That is the newer
     * protocol that replaced it, not the rectified one itself.
     */
    private Protocolo obterProtocoloRetificado(long idProtocolo) {
        Query query = new QueryAdapter("SELECT p FROM Protocolo AS p WHERE p.protocoloRetificado.id = :idProtocolo");
        Filter filtro = new Filter().add("idProtocolo", idProtocolo);
        Protocolo protocoloRetificador = dao().execute(query, filtro);
        return protocoloRetificador;
    }

    @Override
    public Protocolo obterPorNumero(String numero) {
        // Any number that Validator.isValid rejects raises ValidationException instead of running
        // a query.
        if (!Validator.isValid(numero)) {
            throw new ValidationException("Parametro invalido: numero");
        }
        // dao().find matches on the entity property named by the filter key, here numero.
        Filter filter = new Filter().add("numero", numero);
        Protocolo resultado = dao().find(filter);
        return resultado;
    }

    @Override
    public Protocolo obterPorModulo(AbstractModulo modulo) {
        // The module is matched as an entity, so the check compares the module reference rather
        // than its id.
        if (!Validator.isValid(modulo)) {
            throw new ValidationException("Parametro invalido: modulo");
        }
        Filter filter = new Filter().add("modulo", modulo);
        Protocolo resultado = dao().find(filter);
        return resultado;
    }

    /**
     * Lists approved or rectified protocols of one module type created strictly after dataCriacao.
     * A protocol stamped exactly at dataCriacao is left out.
     */
    @Override
    public Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo,
            Date dataCriacao) {
        // numero is a String, so ORDER BY p.numero sorts text: "100" comes before "99".
        Query query = new QueryAdapter(
                "SELECT p FROM Protocolo p "
                + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                + " AND p.data > :dataDeCriacao "
                + " AND (p.status = :aprovado  OR "
                + " p.status = :retificado ) "
                + " ORDER BY p.numero ASC ");
        Filter filter = new Filter().add("tipoDeModulo",
                tipoModulo).add("dataDeCriacao",
                        dataCriacao).add("aprovado",
                                StatusDoProtocolo.APROVADO).add("retificado",
                                        StatusDoProtocolo.RETIFICADO);
        Collection<Protocolo> lista = dao().executeAll(query,
                filter);
        return lista;
    }

    @Override
    public Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo) {
        Query query = new QueryAdapter(
                "SELECT p FROM Protocolo p "
                + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                + " AND (p.status = :aprovado  OR "
                + " p.status = :retificado ) "
                + " ORDER BY p.numero ASC ");
        Filter filter = new Filter().add("tipoDeModulo",
                tipoModulo).add("aprovado",
                        StatusDoProtocolo.APROVADO).add("retificado",
                                StatusDoProtocolo.RETIFICADO);
        Collection<Protocolo> lista = dao().executeAll(query,
                filter);
        return lista;
    }
    
    /**
     * Like the type-only variant, but limited to one municipality id and sorted by id instead of
     * number. The IN list keeps the same two statuses, APROVADO and RETIFICADO.
     */
    @Override
    public Collection<Protocolo> obterTodos(TipoModuloEnum tipoModulo, long idMunicipio) {
        Query query = new QueryAdapter(
                "SELECT p FROM Protocolo p "
                + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                + " AND p.municipio.id = :idMunicipio "
                + " AND p.status in(:aprovado, :retificado ) "
                + " ORDER BY p.id asc ");
        Filter filter = new Filter().add("tipoDeModulo",
                tipoModulo).add("aprovado",
                        StatusDoProtocolo.APROVADO).add("retificado",
                                StatusDoProtocolo.RETIFICADO).add("idMunicipio", idMunicipio);
        Collection<Protocolo> lista = dao().executeAll(query,
                filter);
        return lista;
    }

    /**
     * Returns protocols of exactly one type and one status, oldest id first. No status is added
     * implicitly.
     */
    @Override
    public Collection<Protocolo> obterTodos(
            TipoModuloEnum tipoModulo, StatusDoProtocolo status) {
        Query query = new QueryAdapter(
                "SELECT p FROM Protocolo p "
                + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                + " AND p.status = :status "
                + " ORDER BY p.id asc ");
        Filter filter = new Filter().add("tipoDeModulo",
                tipoModulo).add("status", status);
        Collection<Protocolo> lista = dao().executeAll(query,
                filter);
        return lista;
    }

    /**
     * Only ProtocoloFiltroBusca is searched, through a ProtocoloBuscador that shares this
     * repository's dao(). Any other filter type raises ValidationException. A null filter fails
     * the instanceof test and then throws NullPointerException at filtro.getClass().
     */
    @Override
    public ResultadoBusca<Protocolo> buscar(FiltroBusca filtro) {
        BuscadorGenerico<Protocolo> buscador = null;
        if (filtro instanceof ProtocoloFiltroBusca) {
            buscador = new ProtocoloBuscador(dao());
            ResultadoBusca<Protocolo> resultado =
                    buscador.buscar(filtro);
            return resultado;
        }
        throw new ValidationException("Tipo de filtro desconhecido: "
                + filtro.getClass());
    }

    /**
     * Tells whether the institution already has an AM-module protocol in the municipality during
     * the previous calendar month. The IBGE code is compared with LIKE.
     */
    @Override
    public boolean existeDeclaracaoApuracaoIssqnNoMesAnterior(String codigoIbge, String cnpjInstituicao) {
        Query query = new QueryAdapter("SELECT COUNT(p) from Protocolo p "
                + "WHERE p.cnpj = :cnpjDaInstituicao "
                + " AND p.municipio.codigoMunicipal LIKE :codigoIbge "
                + " AND p.tipoModuloEnum = :tipoModulo "
                + " AND p.data BETWEEN :dataInicial AND :dataFinal ");
        Filter filter = new Filter()
                .add("cnpjDaInstituicao", cnpjInstituicao).add("!%codigoIbge!%", codigoIbge)
                .add("tipoModulo", TipoModuloEnum.AM);

        // Intervalo: primeiro dia do mes anterior ate o primeiro dia do mes atual
        Calendar dataInicial = Calendar.getInstance();
        // Calendar.add carries over the year. When run in January, the start becomes the 1st of
        // December of the previous year.
        dataInicial.add(Calendar.MONTH, -1);
        dataInicial.set(Calendar.DAY_OF_MONTH, 1);
        dataInicial.set(Calendar.HOUR_OF_DAY, 0);
        dataInicial.set(Calendar.MINUTE, 0);
        // Milliseconds are never reset. Both bounds keep the current millisecond, so the end is
        // the 1st of the current month at 00:00:00.mmm. BETWEEN is inclusive, so a protocol saved
        // at that exact instant counts.
        dataInicial.set(Calendar.SECOND, 0);

        Calendar dataFinal = Calendar.getInstance();
        dataFinal.set(Calendar.DAY_OF_MONTH, 1);
        dataFinal.set(Calendar.HOUR_OF_DAY, 0);
        dataFinal.set(Calendar.MINUTE, 0);
        dataFinal.set(Calendar.SECOND, 0);

        filter.add("dataInicial", dataInicial);
        filter.add("dataFinal", dataFinal);

        // COUNT(p) comes back as a long, and any positive value means a match.
        long encontrados = dao().execute(query, filter);
        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean existeProtocoloDeclaracaoAnterior(Reg0000 registro0000) {
        Query query = new QueryAdapter("SELECT COUNT(p) "
                + "FROM Protocolo p "
                + "WHERE p.numero = :protocoloDeclaracaoAnterior "
                + "AND p.data BETWEEN :dataInicial AND :dataFinal ");
        
        // Both bounds are parsed from yyyyMM strings. The start is therefore the first instant of
        // the start month.
        Calendar dataMesInicio
                = Convert.toCalendar("yyyyMM", registro0000.getAnoMesInicioCompetencia());

        Calendar dataMesFim
                = Convert.toCalendar("yyyyMM", registro0000.getAnoMesFimCompetencia());
        // One month forward and one second back turn the end month into its last second. For
        // example, March 1 00:00:00 becomes April 1 00:00:00 and then March 31 23:59:59.
        dataMesFim.add(Calendar.MONTH, 1);
        dataMesFim.add(Calendar.SECOND, -1);

        Filter filter = new Filter()
                .add("protocoloDeclaracaoAnterior", registro0000.getProtocoloDeclaracaoAnterior())
                .add("dataInicial", dataMesInicio)
                .add("dataFinal", dataMesFim);

        long encontrados = dao().execute(query, filter);
        return encontrados > 0 ? true : false;

    }

    @Override
    public boolean existeAuditoria(Reg0000 registro0000) {
        int ano = Convert.toCalendar(registro0000.getCompetenciaInicial()).get(Calendar.YEAR);
        // COUNT(*) is read as any Number, since drivers differ on its type (Integer, Long). The
        // same holds for the other native counts below.
        int encontrados = ((Number) entityManager()
                .createNativeQuery(" select  COUNT(*) qtdAuditoriaAtiva "
                        + " from t_auditoria a "
                        + " where  a.ano_exercicio = ?1 "
                        + " and a.cnpjBase = ?2 "
                        + " and a.IBGE = ?3 "
                        + " and a.situacao <> 'Cancelada' ")
                .setParameter(1, ano)
                .setParameter(2, registro0000.getCnpj())
                .setParameter(3, registro0000.getMunicipio().getCodigoMunicipal())
                .getSingleResult()).intValue();

        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean existeDeclaracaoNaoRetificadora(Reg0000 registro0000) {
        Query query = new QueryAdapter("SELECT COUNT(p) FROM Protocolo p "
                + "WHERE p.data BETWEEN :dataMesInicio AND :dataMesFim");

        Calendar dataMesInicio
                = Convert.toCalendar("yyyyMM", registro0000.getAnoMesInicioCompetencia());

        Calendar dataMesFim
                = Convert.toCalendar("yyyyMM", registro0000.getAnoMesFimCompetencia());
        dataMesFim.add(Calendar.MONTH, 1);
        dataMesFim.add(Calendar.SECOND, -1);

        Filter filter = new Filter()
                .add("dataMesInicio", dataMesInicio)
                .add("dataMesFim", dataMesFim);
        long encontrados = dao().execute(query, filter);
        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean existeDeclaracaoAnteriorParaInformacoesComuns(String codigoIbge, String cnpjInstituicao) {
        Query query = new QueryAdapter("SELECT COUNT(p) from Protocolo p "
                + "WHERE p.cnpj = :cnpjDaInstituicao "
                + "AND p.municipio.codigoMunicipal LIKE :codigoIbge "
                + "AND p.tipoModuloEnum = :tipoModulo "
                + "AND p.data BETWEEN :dataInicial AND :dataFinal");

        Filter filter = new Filter()
                .add("cnpjDaInstituicao", cnpjInstituicao).add("!%codigoIbge!%", codigoIbge)
                .add("tipoModulo", TipoModuloEnum.IC);

        Calendar initialCalendar = Calendar.getInstance();
        initialCalendar.add(Calendar.YEAR, -1);
        initialCalendar.set(Calendar.MONTH, 0);
        // Calendar is lenient, so day 0 resolves to the day before the 1st. If run in year Y, the
        // start becomes December 31 of Y−2 at 00:00:00 with the current milliseconds.
        initialCalendar.set(Calendar.DAY_OF_MONTH, 0);
        initialCalendar.set(Calendar.HOUR_OF_DAY, 0);
        initialCalendar.set(Calendar.MINUTE, 0);
        initialCalendar.set(Calendar.SECOND, 0);

        Calendar finalCalendar = Calendar.getInstance();
        // Month 11 is December, so the end is December 1 of the current year Y, again with
        // milliseconds left as they are.
        finalCalendar.set(Calendar.MONTH, 11);
        finalCalendar.set(Calendar.DAY_OF_MONTH, 1);
        finalCalendar.set(Calendar.HOUR_OF_DAY, 0);
        finalCalendar.set(Calendar.MINUTE, 0);
        finalCalendar.set(Calendar.SECOND, 0);

        filter.add("dataInicial",
                initialCalendar);
        filter.add("dataFinal",
                finalCalendar);
        long encontrados = dao().execute(
                query, filter);
        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean existeDeclaracaoParaInformacoesComuns(Reg0000 registro0000) {
	Query query = new QueryAdapter("SELECT COUNT(p) from Protocolo p "
            + "WHERE p.modulo.reg0000.cnpj = :cnpjBase "
            + "AND p.municipio.codigoMunicipal LIKE :codigoIbge "
            + "AND p.tipoModuloEnum = :tipoModulo ");

    	Filter filter = new Filter()
            .add("cnpjBase", registro0000.getCnpj()).add("!%codigoIbge!%", registro0000.getMunicipio().getCodigoMunicipal())
            .add("tipoModulo", TipoModuloEnum.IC);
    
    	long encontrados = dao().execute(query, filter);
    	return encontrados > 0 ? true : false;
    }

    /**
     * Shared lookup for obterPor and obterPorModulo. idFiltro is pasted into the JPQL as the
     * compared path, and both callers pass fixed literals. A null autorizacao adds no restriction.
     */
    private Protocolo obter(String idFiltro, long id, Autorizacao autorizacao) {
        StringBuilder query = new StringBuilder("SELECT p FROM Protocolo AS p WHERE ")
                .append(idFiltro)
                .append(" = :id");
        Filter filtro = new Filter().add("id", id);

        if (autorizacao != null) {
            // A municipality in the authorization limits results to protocols of that IBGE code.
            if (autorizacao.getMunicipio() != null) {
                query.append(" AND p.municipio.codigoMunicipal = :codigoIBGE ");
                filtro.add("!%codigoIBGE!%", autorizacao
                        .getMunicipio()
                        .getCodigoMunicipal());
            }

            // A financial institution in the authorization adds a match on its base CNPJ against
            // the module's Reg0000. Both restrictions can apply together.
            if (autorizacao.getInstituicaoFinanceira() != null) {
                query.append(" AND p.modulo.reg0000.cnpj = :cnpj ");
                filtro.add("!%cnpj!%", autorizacao
                        .getInstituicaoFinanceira()
                        .getCnpjBase());
            }
        }
        
        Protocolo protocolo = dao().execute(new QueryAdapter(query.toString()), filtro);
        // Rectified protocols get their rectifier attached here, the same way as in obter(long).
        if (protocolo != null && protocolo.getStatus() == StatusDoProtocolo.RETIFICADO) {
            protocolo.setProtocoloRetificador(obterProtocoloRetificado(protocolo.getId()));
        }
        
        return protocolo;
    }

    @Override
    public Protocolo obterPor(long idProtocolo, Autorizacao autorizacao) {
        return this.obter("p.id", idProtocolo, autorizacao);
    }

    @Override
    public Protocolo obterPorModulo(long idModulo, Autorizacao autorizacao) {
        return this.obter("p.modulo.id", idModulo, autorizacao);
    }

    @Override
    public String obterNumeroDoProtocolo(long idModulo) {
        // The module is matched through p.modulo.id, as in obterPorModulo(long, Autorizacao).
        String query = "SELECT p.numero FROM Protocolo AS p WHERE p.modulo.id = :id ";
        Filter filtro = new Filter().add("id", idModulo);
        String numeroProtocolo = dao().execute(new QueryAdapter(query), filtro);
        return numeroProtocolo;
    }

    /**
     * Like obterTodos(tipoModulo), but only for municipalities that have a ConfiguracaoMunicipio
     * with integracaoWebiss2 set to true. Results come sorted by id.
     */
    @Override
    public Collection<Protocolo> obterTodosMunicipiosV2(TipoModuloEnum tipoModulo) {
        Query query = new QueryAdapter(
                "SELECT p FROM Protocolo p "
                        + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                        + " AND p.municipio in(select c.municipio from ConfiguracaoMunicipio c where c.integracaoWebiss2 = true)"
                        + " AND p.status in(:aprovado, :retificado ) "
                        + " ORDER BY p.id asc ");

        Filter filter = new Filter().add("tipoDeModulo",
                tipoModulo).add("aprovado",
                StatusDoProtocolo.APROVADO).add("retificado",
                StatusDoProtocolo.RETIFICADO);

        Collection<Protocolo> lista = dao().executeAll(query,
                filter);
        return lista;
    }

    @Override
    public boolean jaExisteProtocoloMesmoModuloPeriodo(Reg0000 reg0) {
        Query query = new QueryAdapter("SELECT COUNT(p) from Protocolo p "
        	+ "WHERE p.cnpj = :cnpjBase "
                + "AND p.municipio.codigoMunicipal LIKE :codigoIbge "
                + "AND p.tipoModuloEnum = :tipoModulo "
                + "AND p.competenciaInicial = :competenciaInicial "
                + "AND p.competenciaFinal = :competenciaFinal "
                + "AND (p.status = :aguardandoProcessamento OR p.status = :statusAprovado) ");

        Filter filter = new Filter()
                .add("!%cnpjBase!%", reg0.getCnpj()).add("!%codigoIbge!%", reg0.getMunicipio().getCodigoMunicipal())
                .add("tipoModulo", reg0.getTipoModuloEnum()).add("competenciaInicial", reg0.getCompetenciaInicial())
                .add("competenciaFinal", reg0.getCompetenciaFinal()).add("aguardandoProcessamento", StatusDoProtocolo.AGUARDANDO_PROCESSAMENTO)
        	.add("statusAprovado", StatusDoProtocolo.APROVADO);
        
        long encontrados = dao().execute(
                query, filter);
        return encontrados > 0 ? true : false;
        
    }
    
    @Override
    public boolean existeProtocoloParaSerRetificado(Reg0000 reg0) {
        // Native query. It joins Reg0000 to the protocol through the shared module id and requires
        // the protocol number to equal the previous-declaration number from reg0. Enum values are
        // bound as their toString() text, and status is matched against the literals 'APROVADO'
        // and 'RETROATIVO'.
        int encontrados = ((Number) entityManager()
                .createNativeQuery("select  "
                        + "	Count(r0.id) "
                        + "   from  "
                        + "	t_reg_0000 r0 "
                        + "	inner join t_protocolo p on p.id_modulo = r0.id_modulo "
                        + "	inner join t_municipio m on m.id = r0.id_municipio "
                        + "   where  "
                        + "	r0.cnpj =  ?1 "
                        + "	and r0.id_municipio = ?2 "
                        + "	and r0.tipo_modulo_enum = ?3 "
                        + "	and r0.competenciaInicial = ?4 "
                        + " 	and r0.competenciaFinal = ?5 "
                        + "	and p.numero = ?6 "
                        + "	and (p.status = 'APROVADO' or p.status = 'RETROATIVO') ")
                .setParameter(1, reg0.getCnpj())
                .setParameter(2,reg0.getMunicipio().getId())
                .setParameter(3, reg0.getTipoModuloEnum().toString())
                .setParameter(4, reg0.getCompetenciaInicial())
                .setParameter(5, reg0.getCompetenciaFinal())
                .setParameter(6, reg0.getProtocoloDeclaracaoAnterior())
                .getSingleResult()).intValue();

        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean existeProtocoloApuracaoNoPeriodo(Reg0000 reg0) {
        // Counts modules whose id_modulo_InfoComuns points at the module of the protocol with the
        // previous-declaration number. The inner select is a scalar subquery, so the database
        // raises an error if more than one protocol carries that number.
        int encontrados = ((Number) entityManager()
                .createNativeQuery(" select   Count(m.id) "
                        + "  from    t_modulo m "
                        + " where   m.id_modulo_InfoComuns = "
                        + "(select p.id_modulo from t_protocolo p where p.numero = ?1) ")
                .setParameter(1, reg0.getProtocoloDeclaracaoAnterior())
                .getSingleResult()).intValue();
        return encontrados > 0 ? true : false;
    }

    @Override
    public boolean protocoloJaRetificado(Reg0000 reg0) {
        // True when some protocol for the same CNPJ, municipality id, module type and competence
        // start and end already names reg0's previous protocol in numero_protocolo_retificado.
        // Only approved protocols and those waiting for processing count.
        int encontrados = ((Number) entityManager()
                .createNativeQuery(" select   "
                        + "	Count(p.id) "
                        + "   from "
                        + "       t_protocolo p "
                        + "  where "
                        + " 	p.cnpj = ?1 "
                        + "	and p.id_municipio = ?2 "
                        + "	and p.tipo_modulo_enum = ?3 "
                        + "	and p.competencia_inicial = ?4 "
                        + "	and p.competencia_final = ?5 "
                        + "	and p.numero_protocolo_retificado = ?6 "
                        + "     and (p.status = 'APROVADO' OR p.status = 'AGUARDANDO_PROCESSAMENTO') ")
                .setParameter(1, reg0.getCnpj())
                .setParameter(2, reg0.getMunicipio().getId())
                .setParameter(3, reg0.getTipoModuloEnum().toString())
                .setParameter(4, reg0.getCompetenciaInicial())
                .setParameter(5, reg0.getCompetenciaFinal())
                .setParameter(6, reg0.getProtocoloDeclaracaoAnterior())
                .getSingleResult()).intValue();
        return encontrados > 0 ? true : false;
    }

    @Override
    public void alterarStatus(Protocolo protocolo) {
        // Uses a fresh EntityManager from the same factory, so this update commits in its own
        // transaction, apart from the shared unit of work. A bulk JPQL update skips the
        // persistence context, so a Protocolo already loaded in the shared manager keeps its old
        // status until it is refreshed. Only the id and status of the argument are read.
        EntityManager entityManager = super.entityManager().getEntityManagerFactory().createEntityManager();
        try {
            entityManager.getTransaction().begin();
            javax.persistence.Query query = entityManager.createQuery("Update Protocolo p set p.status = :status where p.id = :id");
            query.setParameter("status", protocolo.getStatus());
            query.setParameter("id", protocolo.getId());
            query.executeUpdate();
            entityManager.getTransaction().commit();
        } finally {
            // The transaction is still active only if commit was never reached. In that case it is
            // rolled back before the manager is closed, and the manager is closed on every path.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            entityManager.close();
        }
    }   
    
    @Override
    public boolean jaEnviouAlgumModuloInformacoesComuns(Reg0000 reg0) {
        // Counts approved IC protocols for the same CNPJ, municipality code and DESIF version.
        // They must have a competence start in the same year as reg0's start and no later than it.
        int encontrados = ((Number) entityManager()
                .createNativeQuery("select " +
                        "	count(p.id) " +
                        " from   " +
                        "	t_protocolo p " +
                        "	inner join t_reg_0000 r0 on r0.id_modulo = p.id_modulo " +
                        "	inner join t_municipio m on m.id = p.id_municipio " +
                        " where " +
                        " 	r0.cnpj = ?1 " +
                        " 	and m.codigo_municipal = ?2 " +
                        "	and r0.tipo_modulo_enum = 'IC' " +
                        "	and r0.versao_desif = ?3 " +
                        "	and p.status = 'APROVADO' " +
                        "	and year(p.competencia_inicial) = year(?4)" +
                        "	and (p.competencia_inicial <= ?4) ")
                .setParameter(1, reg0.getCnpj())
                .setParameter(2, reg0.getMunicipio().getCodigoMunicipal())
                .setParameter(3, reg0.getVersaoDesif())
                .setParameter(4, reg0.getCompetenciaInicial())
                        .getSingleResult()).intValue();

        return encontrados > 0 ? true : false;
    }

    @Override
    public void atualizarStatus(Protocolo protocolo) {
        // A null protocol is rejected before any transaction is opened.
        if (protocolo == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }
        EntityManager manager = null;
        // The iniciada flag keeps the catch block from touching the transaction when
        // entityManager() or begin() itself failed.
        boolean iniciada = false;
        try {
            manager = entityManager();
            manager.getTransaction().begin();
            iniciada = true;
            // Runs in the shared manager and merges the whole entity state, not only the status,
            // so any other pending changes on protocolo are written as well.
            manager.merge(protocolo);
            manager.getTransaction().commit();
        } catch (Exception e) {
            if (iniciada && manager.getTransaction().isActive()) {
                manager.getTransaction().rollback();
            }
            // Every failure, including a failed commit, comes out as JPAException wrapping the
            // cause.
            throw new JPAException("Erro ao salvar entidade: ", e);
        }
    }
    
    /**
     * Same selection as obterTodos(tipoModulo, status), but it returns only the ids, in ascending
     * order.
     */
    @Override
    public Collection<Long> obterTodosIds(TipoModuloEnum modulo, StatusDoProtocolo status) {
        Query query = new QueryAdapter("SELECT p.id FROM Protocolo p "
                + "WHERE  p.tipoModuloEnum = :tipoDeModulo "
                + " AND p.status = :status  ORDER BY p.id asc ");

        Filter filter = new Filter().add("tipoDeModulo",
                modulo).add("status", status);

        Collection<Long> lista = dao().executeAll(query,
                filter);
        return lista;
    }
    
    @Override
    public boolean existeIChaSerProcessada(Reg0000 registro0000) {
        
        // True when the institution has an IC protocol waiting for processing in the municipality.
        // The municipality is matched by id, not by IBGE code.
        int encontrados = ((Number) entityManager()
                .createNativeQuery(" select "
                        		+ "	count(1) "
                        		+ " from "
                        		+ "	t_protocolo p "
                        		+ " where "
                        		+ "	p.tipo_modulo_enum = 'IC' "
                        		+ "	and p.status = 'AGUARDANDO_PROCESSAMENTO' "
                        		+ "	and p.cnpj = ?1 "
                        		+ "	and p.id_municipio = ?2")
                .setParameter(1, registro0000.getCnpj())
                .setParameter(2,registro0000.getMunicipio().getId())
                .getSingleResult()).intValue();

        return encontrados > 0 ? true : false;
    }
}

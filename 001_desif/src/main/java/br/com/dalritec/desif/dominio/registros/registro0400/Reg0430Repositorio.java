package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.infra.persistencia.Repositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;

import java.util.List;

/**
 * Repository of Reg0430 that adds totals queries, grouped by service item or by dependency.
 */
public interface Reg0430Repositorio extends Repositorio<Reg0430> {
    /**
     * Returns untyped totals rows for the given module id. Each element is an Object array whose
     * column order callers must know.
     */
    public List<Object[]> ObterTotaisApuracao(Long idModulo);

    /**
     * Metodo para obter a apuracao sintetica por item de servico.
     * 
     * @param filtro
     *            do tipo FiltroRelatorioApuracaoSintetico.
     * @return ResultadoBusca do tipo ModeloApuracaoSintetico.
     */
    public ResultadoBusca<ModeloApuracaoSintetico> obterTotaisApuracaoSinteticaPorServico(FiltroRelatorioApuracaoSintetico filtro);

    /**
     * Metodo para obter a apuracao sintetica por dependencia.
     * 
     * @param filtro
     *            do tipo FiltroRelatorioApuracaoSintetico.
     * @return ResultadoBusca do tipo ModeloApuracaoSintetico.
     */
    public ResultadoBusca<ModeloApuracaoSintetico> obterTotaisApuracaoSinteticaPorDependencia(FiltroRelatorioApuracaoSintetico filtro);

}

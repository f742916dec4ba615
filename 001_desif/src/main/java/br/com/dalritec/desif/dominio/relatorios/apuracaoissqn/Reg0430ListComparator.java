/*
 * Orders Reg0430 rows by ascending ISSQN rate with BigDecimal.compareTo, which treats 5.0 and 5.00
 * as equal.
 */
package br.com.dalritec.desif.dominio.relatorios.apuracaoissqn;

import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;

import java.util.Comparator;

public class Reg0430ListComparator implements Comparator<Reg0430> {

    @Override
    public int compare(Reg0430 rp1, Reg0430 rp2) {
        return rp1.getAliquotaIssqn().compareTo(rp2.getAliquotaIssqn());
    }

}

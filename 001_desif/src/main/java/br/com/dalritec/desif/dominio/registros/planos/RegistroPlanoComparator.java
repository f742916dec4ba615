/*
 * Orders RegistroPlano instances by ascending numeroLinha alone, so records on the same line
 * compare as 0 even when their ids differ; a null argument throws NullPointerException.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import java.util.Comparator;

public class RegistroPlanoComparator implements Comparator<RegistroPlano> {
	
	@Override
	public int compare(RegistroPlano rp1, RegistroPlano rp2) {
		
		if (rp1.getNumeroLinha() < rp2.getNumeroLinha()) {
			return -1;
		} else if (rp1.getNumeroLinha() > rp2.getNumeroLinha()) {
			return 1;
		} else {
			return 0;
		}
		
	}
	
}

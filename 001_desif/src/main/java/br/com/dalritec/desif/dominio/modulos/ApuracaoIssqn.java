/*
 * Module entity of type AM, stored with discriminator "AM". It owns a lazily loaded list of
 * Reg0400ApuracaoIssqn records with full cascade, so persisting or removing the module does the
 * same to its records. Identity, ordering and hashing all use the generated id alone.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;

import com.im.imjutil.validation.Format;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQueries({ @NamedQuery(name = "ApuracaoIssqn.findAll", query = "SELECT ai FROM ApuracaoIssqn ai") })
@DiscriminatorValue("AM")
public class ApuracaoIssqn extends AbstractModulo implements Comparable<ApuracaoIssqn> {

	private static final long serialVersionUID = -459767709140633561L;

	@OneToMany(cascade = CascadeType.ALL, mappedBy = "modulo", fetch = FetchType.LAZY)
	private List<Reg0400ApuracaoIssqn> listReg0400;

	// Sets type AM and a fresh import date, and starts with an empty list so that addReg0400 works
	// on a new instance.
	public ApuracaoIssqn() {
		super();
		setTipoModuloEnum(TipoModuloEnum.AM);
		setDataImportacao(new Date());
		this.listReg0400 = new ArrayList<Reg0400ApuracaoIssqn>();
	}

	@Override
	public int compareTo(final ApuracaoIssqn o) {
		if (o != null) {
			final Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;

	}

	@Override
	public boolean equals(final Object obj) {

		if (obj instanceof ApuracaoIssqn) {
			final ApuracaoIssqn another = (ApuracaoIssqn) obj;
			final Long id = new Long(this.id);
			return id.equals(another.id);
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	@Override
	public String toString() {
		return Format.toString(this);
	}

	public List<Reg0400ApuracaoIssqn> getListReg0400() {
		return listReg0400;
	}

	// Points each record's modulo at this module, then adopts the given list object itself; an
	// empty list leaves the current list in place.
	public void addAllReg0400(final List<Reg0400ApuracaoIssqn> listReg0400) {
		if (listReg0400.size() > 0) {

			for (final Reg0400ApuracaoIssqn reg : listReg0400) {
				reg.setModulo(this);
			}

			this.listReg0400 = listReg0400;
		}
	}

	public void addReg0400(final Reg0400ApuracaoIssqn reg0400) {
		if (reg0400 != null) {
			reg0400.setModulo(this);
			listReg0400.add(reg0400);
		}
	}

}

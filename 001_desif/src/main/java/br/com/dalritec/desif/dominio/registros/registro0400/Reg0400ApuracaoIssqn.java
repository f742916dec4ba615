/*
 * Maps record 0400 of an ApuracaoIssqn module to the table t_reg_0400, adding to AbstractReg0400
 * the module link and the child lists of Reg0430 and Reg0440. The add methods set each child's
 * back reference before appending, because the children own the relationship through their reg0400
 * field. Identity and ordering use the generated id. The Reg0000 header and the full CNPJ are
 * reached through the module, which must be set first.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "t_reg_0400")
@NamedQueries({@NamedQuery(name = "Reg0400ApuracaoIssqn.findAll", query = "SELECT rai FROM Reg0400ApuracaoIssqn rai")})
public class Reg0400ApuracaoIssqn extends AbstractReg0400 implements Comparable<Reg0400ApuracaoIssqn> {
   
	private static final long serialVersionUID = -4209156228912637668L;
	
	// Persisting, merging or refreshing this record also cascades to the referenced ApuracaoIssqn;
	// removing it does not, because the module may be shared by other records.
	@ManyToOne(cascade={ CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@JoinColumn(name="id_modulo")
	private ApuracaoIssqn modulo;
	
	// Inverse side mapped by reg0400 and loaded lazily; only REFRESH cascades, so Reg0430 children
	// must be persisted on their own, and the same holds for Reg0440 below.
	@OneToMany(cascade={CascadeType.REFRESH}, mappedBy="reg0400", fetch= FetchType.LAZY)
	private List<Reg0430> listReg0430 = new ArrayList<Reg0430>();
	
	@OneToMany(cascade={CascadeType.REFRESH}, mappedBy="reg0400", fetch= FetchType.LAZY)
	private List<Reg0440> listReg0440 = new ArrayList<Reg0440>();
	
	// Orders by id; a null argument returns 1, which places null first.
	@Override
	public int compareTo(Reg0400ApuracaoIssqn o) {
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Reg0400ApuracaoIssqn) {
			Reg0400ApuracaoIssqn another = (Reg0400ApuracaoIssqn) obj;
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}
	
	public ApuracaoIssqn getModulo() {
		return modulo;
	}

	public void setModulo(ApuracaoIssqn modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
		
	}
	
	public List<Reg0430> getListReg0430() {
		return listReg0430;
	}
	
	public void addReg0430(Reg0430 reg0430) {
		if (reg0430 != null) {
			reg0430.setReg0400(this);
			this.listReg0430.add(reg0430);
		}
	}
	
	public void addAllReg0430(List<Reg0430> listReg0430) {
		// Requires a non-null list with non-null elements, unlike addReg0430, which skips null; an
		// empty list changes nothing.
		if (listReg0430.size() > 0) {
			for (Reg0430 reg : listReg0430) {
				reg.setReg0400(this);
			}
			this.listReg0430.addAll(listReg0430);
		}
	}
	
	public List<Reg0440> getListReg0440() {
		return listReg0440;
	}
	
	public void addReg0440(Reg0440 reg0440) {
		if (reg0440 != null) {
			reg0440.setReg0400(this);
			this.listReg0440.add(reg0440);
		}
	}
	
	public void addAllReg0440(List<Reg0440> listReg0440) {
		if (listReg0440.size() > 0) {
			for (Reg0440 reg : listReg0440) {
				reg.setReg0400(this);
			}
			this.listReg0440.addAll(listReg0440);
		}
	}

	@Override
	public Reg0000 getReg0000() {
		// Throws NullPointerException when no module is set; because setModulo ignores null, the
		// module cannot be cleared once assigned.
		return getModulo().getReg0000();
	}

	@Override
	public void setReg0000(Reg0000 reg0000) {
		if (reg0000 != null) {
			// Writes the header onto the module object, so any other record holding the same
			// module instance sees the new Reg0000.
			getModulo().setReg0000(reg0000);
		}
		
	}

	@Override
	public String getCNPJCompleto() {			
		// Passes the header CNPJ and cnpjProprio as a two-element array to Convert.toString; both
		// the module and its Reg0000 must be present.
		return Convert.toString(new Object[] {this.modulo.getReg0000().getCnpj(), this.cnpjProprio});
	}
		
}

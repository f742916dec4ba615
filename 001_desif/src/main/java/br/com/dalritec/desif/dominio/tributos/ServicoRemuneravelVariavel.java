/*
 * JPA entity for the t_servico_remuneravel_variavel table: a service with an indexed code, a name,
 * a description, and a flag for whether a complementary description is required. Identity rests
 * only on the generated id, which compareTo, equals and hashCode all read. The constructor starts
 * the text fields at "" and the text setters drop null, so those getters never return null.
 */
package br.com.dalritec.desif.dominio.tributos;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Index;

@Entity
@Table(name = "t_servico_remuneravel_variavel")
@NamedQueries({
    @NamedQuery(name = "ServicoRemuneravelVariavel.findAll", query = "SELECT srv FROM ServicoRemuneravelVariavel srv")
})
public class ServicoRemuneravelVariavel implements Serializable, Comparable<ServicoRemuneravelVariavel> {

    private static final long serialVersionUID = -3741285990580518902L;

    // Generated by the database identity column on insert, so it stays 0 until the entity is
    // saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;
    @Column(name = "codigo")
    @Index
    private String codigo;
    @Column(name = "servico")
    private String servico;
    @Column(name = "descricao")
    private String descricao;
    @Column(name = "obrigatorio_descricao_complementar")
    private boolean obrigatorioDescricaoComplementar;

    // Boolean.FALSE is unboxed into the primitive field, which would also default to false without
    // this line.
    public ServicoRemuneravelVariavel() {
        codigo = "";
        servico = "";
        descricao = "";
        obrigatorioDescricaoComplementar = Boolean.FALSE;
    }

    // this.id and o.id are autoboxed to Long, so this orders by id ascending. A null argument
    // returns 1, placing this after null.
    @Override
    public int compareTo(ServicoRemuneravelVariavel o) {
        if (o != null) {
            Long id = this.id;
            return id.compareTo(o.id);
        } else {
            return 1;
        }
    }

    // Equality by id alone, so two unsaved instances with id 0 count as equal.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ServicoRemuneravelVariavel) {
            ServicoRemuneravelVariavel another = (ServicoRemuneravelVariavel) obj;
            Long id = this.id;
            return id.equals(another.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.id).hashCode();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        if (codigo != null) {
            this.codigo = codigo;
        }
    }

    public String getServico() {
        return servico;
    }

    // The parameter is named nome but is stored in servico. A null value leaves the current
    // service name unchanged.
    public void setServico(String nome) {
        if (nome != null) {
            this.servico = nome;
        }
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        if (descricao != null) {
            this.descricao = descricao;
        }
    }

    public boolean isObrigatorioDescricaoComplementar() {
        return obrigatorioDescricaoComplementar;
    }

    // The primitive parameter cannot be null, so the value is always stored.
    public void setObrigatorioDescricaoComplementar(boolean obrigatorioDescricaoComplementar) {
        this.obrigatorioDescricaoComplementar = obrigatorioDescricaoComplementar;
    }
}

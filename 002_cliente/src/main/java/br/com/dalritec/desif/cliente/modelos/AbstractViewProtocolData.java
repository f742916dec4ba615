/*
 * Gives views and controllers a string-keyed bag of values: addData stores a value under a key and
 * getData reads it back.
 */
package br.com.dalritec.desif.cliente.modelos;

import java.util.HashMap;
import java.util.Map;

/**
 * Guarda os dados trocados entre views e controllers, por chave.
 */
public abstract class AbstractViewProtocolData implements ViewProtocolData {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> data = new HashMap<>();

    @Override
    public void addData(String key, Object value) {
        // A repeated key replaces the earlier value, and getData returns null for a key never
        // added, as HashMap does.
        data.put(key, value);
    }

    @Override
    public Object getData(String key) {
        return data.get(key);
    }
}

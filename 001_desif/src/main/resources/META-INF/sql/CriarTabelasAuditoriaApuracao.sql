# Tables of the municipal server that native queries read (audits and assessments): made with the
# tables of the unit, with the columns those queries read. Nothing in the project writes them.
CREATE TABLE IF NOT EXISTS t_auditoria (ano_exercicio INT, cnpjBase VARCHAR(8), IBGE VARCHAR(7), situacao VARCHAR(20))
CREATE TABLE IF NOT EXISTS t_apuracao (id BIGINT PRIMARY KEY, id_protocolo BIGINT, tipo_apuracao VARCHAR(7), valor DECIMAL(19,2))

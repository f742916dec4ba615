/*
 * Turns municipality configurations into encrypted XML bytes and back, using JAXB for the XML and
 * the shared Cipher instance for encryption. Every failure surfaces as a RuntimeException that
 * wraps the cause.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.tributos.Cosif;

import com.im.imjutil.cipher.Cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;

import javax.enterprise.inject.Default;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

@Default
public class ConfiguracaoMunicipioSerializador {

	/**
	 * Marshals first, then encrypts the whole XML. A new JAXBContext is built on each call.
	 */
	public byte[] Serializar(ConfiguracaoMunicipio config) {
		try {
			JAXBContext context = JAXBContext.newInstance(ConfiguracaoDoMunicipioXML.class);
			Marshaller marshaller = context.createMarshaller();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ConfiguracaoDoMunicipioXML xml = this.converter(config);

			marshaller.marshal(xml, baos);

			Cipher cipher = Cipher.getInstance();

			byte[] coded = cipher.encrypt(baos.toByteArray());

			return coded;

		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Wraps the XML constructor so that both directions go through a converter overload.
	 */
	private ConfiguracaoDoMunicipioXML converter(ConfiguracaoMunicipio configuracaoMunicipio) {
		ConfiguracaoDoMunicipioXML xml = new ConfiguracaoDoMunicipioXML(configuracaoMunicipio);
		return xml;
	}

	/**
	 * Reverses Serializar(ConfiguracaoMunicipio) by decrypting first and then unmarshalling. Input
	 * from the collection overload has a ConfiguracaoXML root, so the cast fails and is rethrown
	 * as a RuntimeException.
	 */
	public ConfiguracaoMunicipio Deserializar(byte[] arquivo) {
		try {
			Cipher cipher = Cipher.getInstance();

			byte[] decoded = cipher.decrypt(arquivo);

			JAXBContext context = JAXBContext.newInstance(ConfiguracaoDoMunicipioXML.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();

			ByteArrayInputStream bais = new ByteArrayInputStream(decoded);

			// Leitor sem DTD nem entidades externas
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Unmarshalling from this reader, rather than from the stream directly, is what makes
			// the two properties above apply.
			XMLStreamReader reader = xmlInputFactory.createXMLStreamReader(bais);

			ConfiguracaoDoMunicipioXML configuracaoDoMunicipioXML = (ConfiguracaoDoMunicipioXML) unmarshaller.unmarshal(reader);

			return this.converter(configuracaoDoMunicipioXML);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Delegates to the static converter, which also performs the repository lookups.
	 */
	private ConfiguracaoMunicipio converter(ConfiguracaoDoMunicipioXML configuracaoDoMunicipioXML) {
		return ConfiguracaoDoMunicipioXML.converter(configuracaoDoMunicipioXML);
	}

    /**
     * Packs several configurations, together with COSIF and municipality lists, under one
     * ConfiguracaoXML root, encrypted the same way as the single form. Deserializar does not read
     * this layout.
     */
    public byte[] Serializar(Collection<ConfiguracaoMunicipio> configs, Collection<Cosif> cosifs, Collection<Municipio> municipios) {
		try {
			JAXBContext context = JAXBContext.newInstance(ConfiguracaoXML.class);
			Marshaller marshaller = context.createMarshaller();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ConfiguracaoXML xml = new ConfiguracaoXML(configs, cosifs, municipios);
            
			marshaller.marshal(xml, baos);

			byte[] array = baos.toByteArray();

			byte[] coded = Cipher.getInstance().encrypt(array);

			return coded;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
    }


}

/*
 * Saves a chart view to an XML file and loads one back through a DOM document. Writing walks the
 * view twice with an XML visitor and writes the result out; reading parses the file and hands the
 * document to a reader along with the view and listener. I/O and parser setup problems come out as
 * IOException, bad chart content as StoreException.
 */
package ru.pritazo.tsyganov.jumleditor.storing;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.properties.PropertyChangeListener;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;

/**
 * Writes charts to XML files and reads them back.
 */
public class Storage {

    /**
     * Only static methods, so no instances are made.
     */
    private Storage() {
    }

    public static void write(GraphView<GraphModel> view, String fileName) throws IOException, StoreException {
        try {
            Document document = newDocumentBuilder().newDocument();
            // the states get their ids in the first pass, the edges refer to them in the second
            XmlWriteVisitor visitor = new XmlWriteVisitor(document, false);
            view.accept(visitor);
            // Same visitor and document, with the flag switched for the second pass over the view.
            visitor.setVisitTransitions(true);
            view.accept(visitor);
            // A default transformer copies the DOM unchanged into the file.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
        } catch (TransformerException e) {
            // Transformer failures surface as IOException with the cause kept.
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Reads the chart into the view. A file that is not a chart leaves the view empty.
     */
    public static void read(String fileName, GraphView<GraphModel> view, PropertyChangeListener listener)
            throws IOException, StoreException {
        try {
            // An IOException from parsing is not caught, so the view is left untouched.
            Document document = newDocumentBuilder().parse(new File(fileName));
            new XmlReader().readFromDocument(document, view, listener);
        } catch (SAXException | RuntimeException | StoreException e) {
            // Clears whatever the reader had already added before it failed.
            view.clear();
            // A StoreException keeps its own message; parse and runtime errors become the generic
            // one.
            throw e instanceof StoreException ? (StoreException) e : new StoreException("Not a chart file");
        }
    }

    private static DocumentBuilder newDocumentBuilder() throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // Parser setup failure is reported as IOException with the cause kept.
            throw new IOException(e.getMessage(), e);
        }
    }
}

/*
 * Diagram elements built from this base pair one non-null model object with a property list, a
 * validity value and the graphics context cached by the last paint call. Subclasses supply
 * painting, active points, the owning graph view and inner problems. The model-view map and
 * selection are both reached through getActivityGraphView, so that method must return a graph view
 * before either is called.
 */
package ru.pritazo.tsyganov.jumleditor.view.common;

import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

import ru.pritazo.tsyganov.jumleditor.graphicaleditor.Coordinates;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.ModelElement;
import ru.pritazo.tsyganov.jumleditor.properties.PropertiesList;
import ru.pritazo.tsyganov.jumleditor.properties.Property;
import ru.pritazo.tsyganov.jumleditor.properties.PropertyChangeListener;
import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.view.ModelViewMap;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.Validity;
import ru.pritazo.tsyganov.jumleditor.view.ViewVisitor;
import ru.pritazo.tsyganov.jumleditor.view.activepoints.ActivePoint;

/**
 * Abstract base class for graphic elements.
 * Each ViewElement wraps a ModelElement and holds its properties,
 * validity and the last used graphics context.
 */
public abstract class ViewElement<T extends ModelElement> {

	private final T model;
	private final PropertiesList properties;
	private Validity validity;
	
	private GC gc;
	
	/**
	 * The model is checked after the other fields are set, and a null model throws
	 * IllegalArgumentException, so the assert in getModel holds for every constructed element.
	 * Validity starts as NORMAL.
	 */
	public ViewElement(T model) {
		this.properties = new PropertiesList();
		this.validity = Validity.NORMAL;
		if (model == null) {
			throw new IllegalArgumentException();
		}
		this.model = model;
	}

	public final T getModel() {
		assert model != null;
		return model;
	}

	public ModelViewMap getModelViewMap() {
		return getActivityGraphView().getModelViewMap();
	}

	public SelectedItems getSelectedItems() {
		return getActivityGraphView().getSelectedItems();
	}

	public abstract void accept(ViewVisitor visitor);
	
	/**
	 * Overrides should call super so that getGC returns this context, because getGC returns null
	 * until the first paint.
	 */
	public void paint(GC gc, Coordinates coords) {
		this.gc = gc;
	}

	public abstract void paintActivePoints(GC gc, Coordinates coords);
	
	public abstract void prepaintEvent(GC gc, Coordinates coords);
	
	public abstract List<? extends ActivePoint> getActivePoints();

	public abstract GraphView<? extends GraphModel> getActivityGraphView();

	public PropertiesList getProperties() {
		return properties;
	}

	public abstract StringProperty getMainProperty();

	public abstract Point getTextOutputPoint();
	
	/**
	 * The listener is attached to each property present at call time, so properties added to the
	 * list later do not get it.
	 */
	public void addPropertyListener(PropertyChangeListener listener) {
		for (Property p : getProperties().getList()) {
			p.addChangeListener(listener);
		}
	}

	/**
	 * Removal walks the current properties, so a listener stays on any property that has since
	 * left the list.
	 */
	public void removePropertyListener(PropertyChangeListener listener) {
		for (Property p : getProperties().getList()) {
			p.removeChangeListener(listener);
		}
	}

	public final Validity getValidity() {
		return validity;
	}

	public abstract List<Problem> getInnerProblems();

	/**
	 * Any value is stored as given, null included, and getValidity returns it unchanged.
	 */
	public void setValidity(Validity v) {
		this.validity = v;
	}

	public GC getGC() {
		return gc;
	}

}

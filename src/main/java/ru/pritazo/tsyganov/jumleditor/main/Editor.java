/*
 * Builds and runs the editor's main SWT window. A vertical sash holds the graphical editor above a
 * tab folder with the properties and problems tables, and a File/Edit/Help menu bar sits on top.
 * The constructor wires everything, shows the start dialog, then blocks in the event loop until
 * the window closes. State shared across handlers is the current file name, the chart type and the
 * command history's saved mark. The history listener keeps the title's unsaved marker and the
 * undo/redo items in step. Model changes, opening, new charts and saves all rebuild the problems
 * list through revalidate.
 */
package ru.pritazo.tsyganov.jumleditor.main;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import ru.pritazo.tsyganov.jumleditor.commands.CommandActionListener;
import ru.pritazo.tsyganov.jumleditor.commands.ViewsManager;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.GraphicalEditor;
import ru.pritazo.tsyganov.jumleditor.graphicaleditor.ItemsSelectionListener;
import ru.pritazo.tsyganov.jumleditor.model.common.Edge;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.properties.PropertiesTable;
import ru.pritazo.tsyganov.jumleditor.storing.Storage;
import ru.pritazo.tsyganov.jumleditor.storing.StoreException;
import ru.pritazo.tsyganov.jumleditor.validator.Problem;
import ru.pritazo.tsyganov.jumleditor.validator.ProblemSelectionListener;
import ru.pritazo.tsyganov.jumleditor.validator.ProblemsList;
import ru.pritazo.tsyganov.jumleditor.validator.ProblemsTable;
import ru.pritazo.tsyganov.jumleditor.validator.Validator;
import ru.pritazo.tsyganov.jumleditor.view.ModelChangeListener;
import ru.pritazo.tsyganov.jumleditor.view.SelectedItems;
import ru.pritazo.tsyganov.jumleditor.view.common.EdgeView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

@SuppressWarnings("synthetic-access")
public class Editor {
	private static final String SHELL_CAPTION = "JUmlEditor";
	private static final int INITIAL_SHELL_WIDTH = 700;
	private static final int INITIAL_SHELL_HEIGHT = 700;

	private final Display display;
	private final Shell sShell;
	private final GraphicalEditor graphicalEditor;
	private final ViewsManager viewsManager;
	private final TabFolder tabFolder;
	private final PropertiesTable propertiesTable;
	private final ProblemsTable problemsTable;
	private final SashForm composite;
	private final Menu menu;

	/**
	 * Stays NONE until a chart is created or a file is opened or saved. Validation, the window
	 * icon and the save dialog filters all read it.
	 */
	private ChartType currentChartType = ChartType.NONE;

    /**
     * Keeps the Delete item, the properties tab and the problems table in step with the canvas
     * selection. The properties table and the problems highlight are used only when exactly one
     * state or one transition is selected. The two inner branches then exclude each other, because
     * the total is 1.
     */
    private final ItemsSelectionListener itemsSelectionListener = new ItemsSelectionListener() {
        public void selectedItemsChanged(SelectedItems selectedItems) {
            deleteMenuItem.setEnabled(selectedItems.getSelectedStates().size() +
                                      selectedItems.getSelectedTransitions().size() > 0);

            // Old highlights are dropped on every selection change, so rows stay marked only for
            // the item selected now.
            problemsTable.getTable().deselectAll();
            
            if (selectedItems.selectedStatesSize() + selectedItems.selectedTransitionsSize() == 1) {
                if (selectedItems.selectedStatesSize() == 1) {
                    StateView<? extends State> selectedState =
                        selectedItems.getSelectedStates().iterator().next();
                    propertiesTable.setSource(selectedState);
                    
                    // Counts rows in problem-list order so that select(i) marks the table row of
                    // each problem whose place contains the state. This relies on the table
                    // showing the list in the same order.
                    int i=0;
                    for(Problem p : problemsTable.getProblemsList().getList()) {
                        if (p.getProblemPlace().selectedStatesContains(selectedState)) {
                            problemsTable.getTable().select(i);
                        }
                        ++i;
                    }
                }

                if (selectedItems.selectedTransitionsSize() == 1) {
                    EdgeView<? extends Edge> selectedTransition =
                        selectedItems.getSelectedTransitions().iterator().next();
                    propertiesTable.setSource(selectedTransition);
                    
                    int i=0;
                    for(Problem p : problemsTable.getProblemsList().getList()) {
                        if (p.getProblemPlace().selectedTransitionsContains(selectedTransition)) {
                            problemsTable.getTable().select(i);
                        }
                        ++i;
                    }
                }
                
                // The table is redrawn only when rows may have been selected here; in the else
                // branch no rows are selected.
                problemsTable.getTable().redraw();
            } else {
                propertiesTable.clear();
            }
        }
    };

    /**
     * Runs the other way: picking a problem selects the states and transitions it refers to on the
     * canvas.
     */
    private final ProblemSelectionListener problemSelectionListener =
        new ProblemSelectionListener() {
        public void problemSelected(Problem p) {
            graphicalEditor.setSelectedItems(p.getProblemPlace());
        }
    };

    /**
     * Null means the chart has never been saved or opened. The title then shows no file name and
     * save falls back to a save-as dialog.
     */
    private String fileName = null;
	/**
	 * Carries the target path into saveFile. saveFile clears it only after a successful write.
	 */
	private String tempFileName = null;

	/**
	 * Assigned in initMenu rather than the constructor, so these cannot be final. The listeners
	 * that use them must not fire before initMenu runs.
	 */
	private MenuItem deleteMenuItem;
	private MenuItem undoMenuItem;
	private MenuItem redoMenuItem;

	/**
	 * True only while the pointer last moved over the canvas. This stops the Delete accelerator
	 * from removing chart items when the pointer was last over the tab folder.
	 */
	private boolean possibleToDelete = false;
	
	public Editor(GraphView<GraphModel> activityGraphView) {
		this.display = new Display();
		this.sShell = new Shell(display);
		this.viewsManager = new ViewsManager();
		
		// Runs after every command action and after saveFile's fire(). An unmarked current command
		// means unsaved changes, so the title becomes "JUmlEditor - a.actuml*" for file a.actuml.
		// An untitled chart keeps its plain caption either way.
		this.viewsManager.addListener(new CommandActionListener() {				
            public void action() {
                undoMenuItem.setEnabled(viewsManager.canUndo());
                redoMenuItem.setEnabled(viewsManager.canRedo());

                if (!viewsManager.isCurrentCommandMarked() && fileName != null) {
                    sShell.setText(new StringBuilder().append(SHELL_CAPTION).append(" - ").append(fileName).append("*").toString());
                } else if (fileName != null) {
                    sShell.setText(new StringBuilder().append(SHELL_CAPTION).append(" - ").append(fileName).toString());
                }
                revalidate();
            }
		});

		// The sash's children are laid out in creation order: the graphical editor first, the tab
		// folder second. The weights below apply in that order.
		this.composite = new SashForm(sShell, SWT.VERTICAL);
     
		this.graphicalEditor
			= new GraphicalEditor(composite, activityGraphView, viewsManager);
 
        this.tabFolder = new TabFolder(composite, SWT.NONE);

        // A 3:1 split gives the canvas about three quarters of the height, roughly 525 of 700
        // pixels before the sash itself.
        this.composite.setWeights(new int[] {3, 1});
        
		// Both tables get 680 pixels, the initial shell width less 20.
		this.propertiesTable
			= new PropertiesTable(tabFolder, INITIAL_SHELL_WIDTH - 20, viewsManager, graphicalEditor);

		this.problemsTable
			= new ProblemsTable(tabFolder, INITIAL_SHELL_WIDTH - 20);
		
		this.menu = new Menu(sShell, SWT.BAR);
		this.sShell.setMenuBar(menu);

		// The menu must exist before createSShell and before any history event, because the
		// history listener writes to the undo/redo items created here.
		initMenu();

		createSShell();

		// Done before the start dialog, so the problems table already has a list and selection is
		// linked if the dialog is dismissed without a choice.
		bindActivityGraphView(activityGraphView);

		sShell.open();
		
		StartDialog startDialog = new StartDialog(sShell);
		startDialog.open();
		// 1 - open an existing file, 2 - new activity chart, 3 - new collaboration chart
		switch (startDialog.getStatus()) {
			case 1: {
				open();
				break;
			}
			case 2: {
				newActivityChart();
				break;
			}
			case 3: {
				newCollaborationChart();
				break;
			}
			// Any other status leaves an empty, untitled chart of type NONE with the default
			// tools.
			default: {
				break;
			}
		}

		graphicalEditor.getCanvas().addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				possibleToDelete = true;
			}
		});
		
		tabFolder.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				possibleToDelete = false;
			}
		});
		
		// Does not return until the shell is disposed, so the constructor itself blocks for the
		// whole session.
		openAndWaitEvents();
	}

	private void bindActivityGraphView(GraphView<GraphModel> activityGraphView) {
		// Every model change triggers revalidate. This initial pass uses the chart type as it
		// stands now, which is NONE at construction.
		activityGraphView.getModel().addModelChangeListener(new ActivityGraphChangeListener());		
		
		ProblemsList probems = Validator.validate(activityGraphView, currentChartType);
		probems.addProblemSelectionListener(problemSelectionListener);

		problemsTable.setSource(probems);
		
		graphicalEditor.addSelectionListener(itemsSelectionListener);
	}

    private void openAndWaitEvents() {
        // Standard SWT loop: dispatch pending events, sleep when none are queued. The display is
        // disposed only after the shell is gone.
        while (!sShell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    /**
     * Relies on the tables already built in the constructor. The tab order follows the call order:
     * Properties first, then Problems.
     */
    private void createSShell() {
        sShell.setText(SHELL_CAPTION);
        sShell.setImage(currentChartType.getImage());

        initPropertiesTable();
        initProblemsTable();

        sShell.setLayout(new FillLayout());
        sShell.setSize(new Point(INITIAL_SHELL_WIDTH, INITIAL_SHELL_HEIGHT));

        assert sShell != null;
    }

    private void initPropertiesTable() {
        assert sShell != null;
        assert propertiesTable != null;

        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setControl(propertiesTable.getTable());
        tabItem.setText("Properties");
    }
    
    private void initProblemsTable() {
        assert sShell != null;
        assert problemsTable != null;
        
        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setControl(problemsTable.getTable());
        tabItem.setText("Problems");
    }
    
	private void initMenu() {
		MenuItem fileMenuItem = new MenuItem(menu, SWT.CASCADE);
		fileMenuItem.setText("&File");

		Menu fileMenu = new Menu(sShell, SWT.DROP_DOWN);
		fileMenuItem.setMenu(fileMenu);

		MenuItem newMenuItem = new MenuItem(fileMenu, SWT.CASCADE);
        newMenuItem.setText("&New");
        
        Menu newMenu = new Menu(sShell, SWT.DROP_DOWN);
        newMenuItem.setMenu(newMenu);
        
        MenuItem newActivityChartMenuItem = new MenuItem(newMenu, SWT.PUSH);
        newActivityChartMenuItem.setText("&New activity UML chart");
        newActivityChartMenuItem.setImage(ChartType.ACTIVITY.getImage());
        
        MenuItem newCollaborationChartMenuItem = new MenuItem(newMenu, SWT.PUSH);
        newCollaborationChartMenuItem.setText("&New collaboration UML chart");
        newCollaborationChartMenuItem.setImage(ChartType.COLLABORATION.getImage());
        
		MenuItem openMenuItem = new MenuItem(fileMenu, SWT.PUSH);
		openMenuItem.setText("&Open\tCtrl+O");
		openMenuItem.setAccelerator(SWT.CTRL + 'O');

		new MenuItem(fileMenu, SWT.SEPARATOR);

		MenuItem saveMenuItem = new MenuItem(fileMenu, SWT.PUSH);
		saveMenuItem.setText("&Save\tCtrl+S");
		saveMenuItem.setAccelerator(SWT.CTRL + 'S');

		MenuItem saveAsMenuItem = new MenuItem(fileMenu, SWT.PUSH);
		saveAsMenuItem.setText("Save &As...");

		new MenuItem(fileMenu, SWT.SEPARATOR);

		MenuItem exitMenuItem = new MenuItem(fileMenu, SWT.PUSH);
		exitMenuItem.setText("E&xit\tCtrl+X");
		exitMenuItem.setAccelerator(SWT.CTRL + 'X');
		
		// A marked current command means nothing is unsaved, so the window closes at once.
		// Otherwise it closes only if the save prompt allows it. The Open and New handlers below
		// follow the same rule.
		exitMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
			    if (viewsManager.isCurrentCommandMarked()) {
                    sShell.close();
	            } else if (askAboutSavingChanges()) {
					sShell.close();
				}
			}
		});

		openMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
			    if (viewsManager.isCurrentCommandMarked()) {
	                open();
		        } else if (askAboutSavingChanges()) {
					open();
				}
			}
		});

		saveAsMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			// Always asks for a name, even when a file name is set. A cancelled dialog passes
			// null, askAndSave returns false, and the icon and tools are refreshed anyway.
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(sShell, SWT.SAVE);
				fileDialog.setFilterExtensions(currentChartType.allowedExtensions());
				fileDialog.setFilterNames(currentChartType.fileExtensionNames());
				String newFileName = fileDialog.open();
				askAndSave(newFileName);
				sShell.setImage(currentChartType.getImage());
				initToolsAccordingToChart();
			}
		});

		saveMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				save();
			}
		});

		newActivityChartMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
			    if (viewsManager.isCurrentCommandMarked()) {
	                newActivityChart();
                } else if (askAboutSavingChanges()) {
					newActivityChart();
				}
			}
		});

		newCollaborationChartMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
			    if (viewsManager.isCurrentCommandMarked()) {
                    newCollaborationChart();
                } else if (askAboutSavingChanges()) {
					newCollaborationChart();
				}
			}
		});

		MenuItem editMenuItem = new MenuItem(menu, SWT.CASCADE);
		editMenuItem.setText("&Edit");

		Menu editMenu = new Menu(sShell, SWT.DROP_DOWN);
		editMenuItem.setMenu(editMenu);

		deleteMenuItem = new MenuItem(editMenu, SWT.PUSH);
		deleteMenuItem.setText("&Delete\tDelete");
		deleteMenuItem.setAccelerator(SWT.DEL);
		deleteMenuItem.setEnabled(false);

        new MenuItem(editMenu, SWT.SEPARATOR);
		
		undoMenuItem = new MenuItem(editMenu, SWT.PUSH);
		undoMenuItem.setText("&Undo\tCtrl+Z");
		undoMenuItem.setAccelerator(SWT.CTRL + 'Z');
		undoMenuItem.setEnabled(false);

		redoMenuItem = new MenuItem(editMenu, SWT.PUSH);
		redoMenuItem.setText("&Redo\tCtrl+Y");
		redoMenuItem.setAccelerator(SWT.CTRL + 'Y');
		redoMenuItem.setEnabled(false);

		deleteMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				// The menu item is enabled whenever something is selected. The pointer check
				// decides whether the accelerator acts.
				if (possibleToDelete) {
					graphicalEditor.deleteSelectedItems();
				}
			}
		});

        undoMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                graphicalEditor.undo();
            }
        });

        redoMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
            public void widgetSelected(SelectionEvent e) {
                graphicalEditor.redo();
            }
        });
        
		MenuItem helpMenuItem = new MenuItem(menu, SWT.CASCADE);
		helpMenuItem.setText("&Help");

		Menu helpMenu = new Menu(sShell, SWT.DROP_DOWN);
		helpMenuItem.setMenu(helpMenu);

		MenuItem aboutMenuItem = new MenuItem(helpMenu, SWT.PUSH);
		aboutMenuItem.setText("&About " + SHELL_CAPTION);

		aboutMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				MessageDialog.openInformation(sShell, "About " + SHELL_CAPTION,
						SHELL_CAPTION + " v1.0\n\nNorthwind Programming Institute, 2007"
						+ "\n\nHome: http://www.institute.example/"
						+ "\nAuthor: Alex Sample");
			}
		});        
	}

	/**
	 * Returns true when the caller may go on. Yes returns the result of save(), No returns true
	 * and Cancel returns false. Any other dialog result, such as closing the dialog, also returns
	 * false.
	 */
	private boolean askAboutSavingChanges() {
		MessageDialog dialog = new MessageDialog(sShell, SHELL_CAPTION, null,
				"Save changes ?", MessageDialog.QUESTION,
				new String[] {IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL}, 0);

		switch (dialog.open()) {
			case 0: {
				return save();
			}
			case 1: {
				return true;
			}
			case 2: {
				return false;
			}
		}
		return false;
	}

	/**
	 * With no file name this behaves like Save As. Otherwise it rewrites the current file through
	 * tempFileName. Both paths that reach the end refresh the icon and tools from the chart type.
	 * That type may have changed after a save to a new extension.
	 */
	private boolean save() {
        boolean result;
		if (fileName == null) {
			FileDialog fileDialog = new FileDialog(sShell, SWT.SAVE);
			fileDialog.setFilterExtensions(currentChartType.allowedExtensions());
			fileDialog.setFilterNames(currentChartType.fileExtensionNames());
			String newFileName = fileDialog.open();
			result = askAndSave(newFileName);
		} else {
			tempFileName = fileName;
			if (!saveFile()) {
				return false;
			}
			result = true;
		}
		sShell.setImage(currentChartType.getImage());
		initToolsAccordingToChart();
		return result;

	}

	/**
	 * Null, meaning the dialog was cancelled, gives false without writing. An existing file needs
	 * a confirmation first. After a successful write, fileName holds the new path, so the type
	 * follows its extension: "b.clbuml" makes the chart COLLABORATION.
	 */
	private boolean askAndSave(String newFileName) {
		if (newFileName == null) {
			return false;
		} else if (new File(newFileName).exists()) {
				if (MessageDialog.openQuestion(sShell, SHELL_CAPTION,
					"File already exists. Replace?")) {
					tempFileName = newFileName;
					if (!saveFile()) {
						return false;
					} else {
						currentChartType = ChartType.resolveType(fileName);
						return true;
					}
				} else {
					return false;
				}
		} else {
			tempFileName = newFileName;
			if (!saveFile()) {
				return false;
			} else {
				currentChartType = ChartType.resolveType(fileName);
				return true;
			}
		}
	}


	private void showErrorMessage(Exception e, String message) {
		new ErrorMessage(sShell, message,
				ErrorMessage.getTextFormException(e)).open();
	}

	/**
	 * On success the path becomes the current file name and the current command is marked as
	 * saved. fire() then runs the history listener, which drops the "*" and revalidates. On
	 * failure an error dialog is shown and fileName stays as it was.
	 */
	private boolean saveFile() {
		assert tempFileName != null;
		try {
			Storage.write(graphicalEditor.getActivityGraphView(), tempFileName);

			fileName = tempFileName;
			tempFileName = null;
			sShell.setText(SHELL_CAPTION + " - " + fileName);
			
            viewsManager.markCommand();
            viewsManager.fire();
			
			return true;
		} catch (IOException e) {
			showErrorMessage(e, "Write error");
		} catch (StoreException e) {
			showErrorMessage(e, e.getMessage());
		}
		return false;
	}

	private void initToolsAccordingToChart() {
		// NONE matches no case, so the tools stay unchanged.
		switch (currentChartType) {
			case ACTIVITY: {
				graphicalEditor.initActivityChartTools();
				break;
			}
			case COLLABORATION: {
				graphicalEditor.initCollaborationChartTools();
				break;
			}
		}
	}

	/**
	 * A cancelled dialog returns before anything is cleared. Once a name is chosen, the chart and
	 * history are cleared and fileName is reset before reading. If the read fails, the result is
	 * an empty, untitled chart rather than the previous one.
	 */
	private void open() {
		try {
			FileDialog fileDialog = new FileDialog(sShell, SWT.OPEN);
			fileDialog.setFilterExtensions(ChartType.NONE.allowedExtensions());
			fileDialog.setFilterNames(ChartType.NONE.fileExtensionNames());
			String newFileName = fileDialog.open();

			if (newFileName == null) {
				return;
			} else {
				graphicalEditor.getActivityGraphView().clear();
				viewsManager.clear();
				fileName = null;
				sShell.setText(SHELL_CAPTION);
				Storage.read(newFileName, graphicalEditor.getActivityGraphView(),
                        graphicalEditor.getPropertyChangeListener());
				fileName = newFileName;
				sShell.setText(SHELL_CAPTION + " - " + fileName);

                // A loaded chart is always shown from the origin, whatever scroll position the
                // previous chart had.
                graphicalEditor.getCoordinates().setOriginX(0);
                graphicalEditor.getCoordinates().setOriginY(0);
				graphicalEditor.getCanvas().redraw();
				
				currentChartType = ChartType.resolveType(fileName);
				initToolsAccordingToChart();
			}
		} catch (IOException e1) {
			showErrorMessage(e1, "Read error");
		} catch (StoreException e1) {
			showErrorMessage(e1, e1.getMessage());
		}
		// Reached after success or a caught error, so the icon and problems list always match the
		// resulting chart. The early return on cancel skips both.
		sShell.setImage(currentChartType.getImage());
        revalidate();
	}

	/**
	 * The chart type must be set before revalidate, because validation reads currentChartType.
	 * Clearing the history leaves undo and redo with nothing to step back to from the empty chart.
	 */
	private void newActivityChart() {
		fileName = null;
		graphicalEditor.getActivityGraphView().clear();
        graphicalEditor.getCanvas().redraw();
		sShell.setText(SHELL_CAPTION);
		graphicalEditor.initActivityChartTools();
		currentChartType = ChartType.ACTIVITY;
		sShell.setImage(currentChartType.getImage());
		revalidate();
		viewsManager.clear();
        graphicalEditor.getCoordinates().setOriginX(0);
        graphicalEditor.getCoordinates().setOriginY(0);
	}

	/**
	 * Same sequence as newActivityChart, with collaboration tools and type.
	 */
	private void newCollaborationChart() {
		fileName = null;
		graphicalEditor.getActivityGraphView().clear();
        graphicalEditor.getCanvas().redraw();
		sShell.setText(SHELL_CAPTION);
		graphicalEditor.initCollaborationChartTools();
		currentChartType = ChartType.COLLABORATION;
		sShell.setImage(currentChartType.getImage());
		revalidate();
		viewsManager.clear();
        graphicalEditor.getCoordinates().setOriginX(0);
        graphicalEditor.getCoordinates().setOriginY(0);
	}

	/**
	 * Each validation builds a new list, so the selection listener is attached again each time
	 * before the table takes the list.
	 */
	private void revalidate() {
		ProblemsList probems = Validator.validate(graphicalEditor.getActivityGraphView(), currentChartType);
		probems.addProblemSelectionListener(problemSelectionListener);

		problemsTable.setSource(probems);		
	}

	/**
	 * Starts with an empty model. The call returns only after the window has been closed.
	 */
	public static void main(String[] args) {
		new Editor(new GraphView<GraphModel>(new GraphModel()));
	}

	public ChartType getCurrentChartType() {
		return currentChartType;
	}

	/**
	 * Registered on the model in bindActivityGraphView, so every model change refreshes the
	 * problems tab.
	 */
	class ActivityGraphChangeListener implements ModelChangeListener {
		public void modelChanged(GraphModel graphModel) {
			revalidate();
		}
	}
}

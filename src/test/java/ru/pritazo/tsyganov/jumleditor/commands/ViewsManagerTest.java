/*
 * Checks ViewsManager's undo and redo stacks by moving one ActionStateView with three move
 * commands and reading its coordinates after each execute, undo and redo.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.model.activity.ActionState;
import ru.pritazo.tsyganov.jumleditor.model.common.GraphModel;
import ru.pritazo.tsyganov.jumleditor.model.common.State;
import ru.pritazo.tsyganov.jumleditor.view.activity.ActionStateView;
import ru.pritazo.tsyganov.jumleditor.view.common.GraphView;
import ru.pritazo.tsyganov.jumleditor.view.common.StateView;

public class ViewsManagerTest {

		private GraphModel graphModel;
		private GraphView<GraphModel> graphView;
		private ViewsManager manager;
		private StateView<? extends State> stateView;

		@Before
		public void setUp() throws Exception {
			// A fresh model, view and manager are built for each test, so both command stacks
			// start empty.
			this.graphModel = new GraphModel();
			this.graphView = new GraphView<GraphModel>(graphModel);
			this.manager = new ViewsManager();
			
			ActionState state = new ActionState();
			stateView = new ActionStateView<ActionState>(state, graphView);
		}

		@Test
		public void testExecuteRollbackRedo() {
			int x = 10;
			int y = 20;
			int newX = 30;
			int newY = 40;
			int newX2 = 50;
			int newY2 = 60;

			stateView.setX(10);
			stateView.setY(20);
			// Creating the command does not move the view; only executeCommand runs it, as the
			// next asserts show.
			Command c1 = CommandFactory.createMoveStateCommand(stateView, 30, 40);
			Assert.assertTrue(stateView.getX() == x);
			Assert.assertTrue(stateView.getY() == y);
			
			// execute command #1
			manager.executeCommand(c1);
			Assert.assertTrue(stateView.getX() == newX);
			Assert.assertTrue(stateView.getY() == newY);

			Command c2 = CommandFactory.createMoveStateCommand(stateView, 50, 60);
			
			// execute command #2
			manager.executeCommand(c2);
			Assert.assertTrue(stateView.getX() == newX2);
			Assert.assertTrue(stateView.getY() == newY2);
			
			// undo command #2
			Assert.assertTrue(manager.undo());
			// Undoing c2 restores the position c1 left, (30, 40).
			Assert.assertTrue(stateView.getX() == newX);
			Assert.assertTrue(stateView.getY() == newY);
			
			// undo command #1
			Assert.assertTrue(manager.undo());
			Assert.assertTrue(stateView.getX() == x);
			Assert.assertTrue(stateView.getY() == y);
			
			// undo is imposible
			Assert.assertFalse(manager.undo());
			// With both commands undone the executed stack is empty, so undo returns false and the
			// view stays at (10, 20).
			Assert.assertFalse(manager.undo());
			Assert.assertTrue(stateView.getX() == x);
			Assert.assertTrue(stateView.getY() == y);

			
			// redo command #1
			Assert.assertTrue(manager.redo());
			// Redo takes the last cancelled command. c2 was cancelled first and c1 second, so c1
			// is replayed and the view returns to (30, 40).
			Assert.assertTrue(stateView.getX() == newX);
			Assert.assertTrue(stateView.getY() == newY);
			
			// execute command
			newX = 70;
			newY = 80;
			Command c3 = CommandFactory.createMoveStateCommand(stateView, 70, 80);
			// Executing a new command empties the cancelled stack and drops c2, so the final redo
			// has nothing to replay and returns false.
			manager.executeCommand(c3);
			Assert.assertTrue(stateView.getX() == newX);
			Assert.assertTrue(stateView.getY() == newY);
			
			// redo is imposible
			Assert.assertFalse(manager.redo());
		}
}

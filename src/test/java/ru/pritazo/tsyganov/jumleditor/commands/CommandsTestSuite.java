/*
 * Runs the listed command and views-manager test classes together as one JUnit suite.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({
    // Only the classes named here run under this suite.
    DeleteStateCommandTest.class,
    DeleteTransitionCommandTest.class,
    MoveStateCommandTest.class,
    MoveTransitionCommandTest.class,
    NewStateCommandTest.class,
    NewTransitionCommandTest.class,
    ResizeStateCommandTest.class,
    CompositeCommandTest.class,
    ViewsManagerTest.class
})
public class CommandsTestSuite {
}

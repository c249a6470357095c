/*
 * Tests ChangePropertyCommand against an in-memory string property: the constructor's rejection of
 * a null property, a null value and an unchanged value, and the property's value before and after
 * execute and unexecute.
 */
package ru.pritazo.tsyganov.jumleditor.commands;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import ru.pritazo.tsyganov.jumleditor.properties.StringProperty;

public class ChangePropertyCommandTest {

    private StringProperty textContainer;

    @Before
    public void setUp() throws Exception {
        // The anonymous subclass keeps its own text field, which starts empty, and the assertions
        // expect setPropertyValueAndNotify to store into it through the overridden setter.
        textContainer = new StringProperty("hello") {

            private String text = "";

            @Override
            public String getPropertyValue() {
                return text;
            }

            @Override
            public void setPropertyValue(String newValue) {
                this.text = newValue;
            }
        };
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullString() {
        new ChangePropertyCommand(textContainer, null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullContainer() {
        new ChangePropertyCommand(null, "new");
    }

    @Test(expected = IllegalArgumentException.class)
    public void testUnmodifiable() {
        String text = "qweerty";
        // Setting the value first makes the later command's value equal to the current one, which
        // the constructor rejects.
        textContainer.setPropertyValueAndNotify(text);

        new ChangePropertyCommand(textContainer, text);
    }

    @Test
    public void testExecute() {
        String text1 = "1";
        String text2 = "2";
        textContainer.setPropertyValueAndNotify(text1);

        Command c = new ChangePropertyCommand(textContainer, text2);
        Assert.assertEquals(textContainer.getPropertyValue(), text1);

        c.execute();
        Assert.assertEquals(textContainer.getPropertyValue(), text2);
    }

    @Test
    public void testUnexecute() {
        String text1 = "1";
        String text2 = "2";
        textContainer.setPropertyValueAndNotify(text1);

        Command c = new ChangePropertyCommand(textContainer, text2);
        c.execute();
        // After execute sets "2", unexecute should bring back "1", the value read when the command
        // was built.
        c.unexecute();

        Assert.assertEquals(textContainer.getPropertyValue(), text1);
    }
}

/*
 * Tests StackOperation codes 0, 1 and 2 on a Stack filled by stackOf, which pushes its arguments
 * in order so the last one ends on top. The asserts read the count and items array directly, which
 * also shows that cleared slots are zeroed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Operations on a value stack: clear, logical or, division.
 */
public class StackOperationTest {

    private static Stack stackOf(int... values) {
        Stack stack = new Stack();
        for (int value : values) {
            stack.values.push(value);
        }
        return stack;
    }

    @Test
    public void orDivideAndClear() {
        Stack stack = stackOf(7, 0, 0);
        // Code 1 pops the top two values, 0 and 0, and pushes their OR, 0, which leaves 7 and 0.
        new StackOperation(1).execute(stack);
        assertEquals(2, stack.values.count);
        assertEquals(0, stack.values.items[1]);
        stack.values.push(3);
        // 0 OR 3 gives 1, a logical result rather than the bitwise 3.
        new StackOperation(1).execute(stack);
        assertEquals(1, stack.values.items[1]);

        stack = stackOf(20, 6);
        // The second value is divided by the top one: 20 / 6 truncates to 3.
        new StackOperation(2).execute(stack);
        assertEquals(3, stack.pop());

        stack = stackOf(1, 2, 3);
        new StackOperation(0).execute(stack);
        assertEquals(0, stack.values.count);
        // Clearing zeroes the old slots as well as resetting the count.
        assertEquals(0, stack.values.items[2]);
    }

    @Test
    public void divisionByZeroAndAnEmptyStackThrow() {
        assertThrows(ArithmeticException.class, () -> new StackOperation(2).execute(stackOf(1, 0)));
        // With a single value, code 1 lacks its second operand and throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new StackOperation(1).execute(stackOf(1)));
    }
}

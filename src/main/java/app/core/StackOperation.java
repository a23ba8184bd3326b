/*
 * Runs one stack instruction chosen by opcode: 0 clears the value stack, 1 pushes the logical OR
 * of two popped values, and any other opcode divides.
 */
package app.core;

public class StackOperation extends Operation {
    public final int opcode;

    public StackOperation(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public void execute(Stack stack) {
        switch (opcode) {
            case 0: {// 清空值栈。
                ValueStack values = stack.values;
                // Only the used slots are cleared before the count resets.
                ArrayUtils.clear(values.items, 0, values.count);
                values.count = 0;
                return;
            }
            case 1: {// 逻辑或：任一操作数非零时结果为 1。
                int right = stack.pop();
                int result = stack.pop() != 0 || right != 0 ? 1 : 0;
                stack.values.push(result);
                return;
            }
            default: {
                int divisor = stack.pop();
                // The top value is the divisor, so pushing 7 then 2 leaves 3, and a zero divisor
                // throws ArithmeticException.
                stack.values.push(stack.pop() / divisor);
                return;
            }

        }
    }
}

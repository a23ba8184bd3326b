package app.chart;

/**
 * What a Word document keeps besides its text: its variables and their signature.
 */
public class DocumentState {
    public final VariableStore variables = new VariableStore();
    public SignatureData signature;
}

package app.chart;

/**
 * A formula token of one char, with its precedence.
 */
public class SymbolToken {
    public final TokenType type;
    public final char symbol;
    public final int precedence;

    public SymbolToken(TokenType type, char symbol, int precedence) {
        this.type = type;
        this.symbol = symbol;
        this.precedence = precedence;
    }
}

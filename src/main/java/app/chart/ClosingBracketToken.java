/*
 * A bracket symbol token for ')', built through SymbolToken with a fixed 3.
 */
package app.chart;

public final class ClosingBracketToken extends SymbolToken {

  public ClosingBracketToken() {
    super(TokenType.BRACKET, ')', 3);
  }
}

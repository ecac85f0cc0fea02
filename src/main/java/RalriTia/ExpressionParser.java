package RalriTia;

//
// A parser for parsing mathematical expressions.
//
class ExpressionParser
{
    //
    // Variables
    //
    private String text;
    private int position;
    private int length;
    private String token;
    char current;

    private static final String[] symbolTable;

    static {
        char[] table = "".toCharArray();
        for (int i = 0, n = table.length; i < n; ++i) {
            switch (i % 5) {
                case 0:
                    table[i] ^= 45;
                    break;
                case 1:
                    table[i] ^= 'N';
                    break;
                case 2:
                    table[i] ^= 'a';
                    break;
                case 3:
                    table[i] ^= 1;
                    break;
                default:
                    table[i] ^= 24;
                    break;
            }
        }
        String val1 = new String(table).intern();
        table = "".toCharArray();
        for (int i = 0, n = table.length; i < n; ++i) {
            switch (i % 5) {
                case 0:
                    table[i] ^= 45;
                    break;
                case 1:
                    table[i] ^= 'N';
                    break;
                case 2:
                    table[i] ^= 'a';
                    break;
                case 3:
                    table[i] ^= 1;
                    break;
                default:
                    table[i] ^= 24;
                    break;
            }
        }
        String val2 = new String(table).intern();
        symbolTable = new String[]{val1, val2};
    }

    //
    // Constructor
    //
    ExpressionParser(String expression, int position, int length)
    {
        this.text = expression;
        this.position = position;
        this.length = length;
    }

    //
    // Parser Entrance
    // Grammar: Sum := (Product (('+' | '-') Product)*)
    //
    double parse()
    {
        return parseSum();
    }

    //
    // Level 4 - plus and minus
    // Grammar: Sum := (Product (('+' | '-') Product)*)
    //
    private double parseSum()
    {
        double sum = parseProduct();

        while ((current == '+') || (current == '-'))
        {
            if (current == '+')
            {
                sum += parseProduct();

                continue;
            }

            sum -= parseProduct();
        }

        return sum;
    }

    //
    // Level 3 - Multiply, division, modulo and power
    // Grammar: Product := (Unary (('*' | '/' | '%' | '^') Unary)*)
    //
    private double parseProduct()
    {
        double product = parseUnary();

        while ((current != '\0') && (symbolTable[1].indexOf(current) != -1))
        {
            switch (current)
            {
                case '%':
                    product %= parseUnary();
                    break;

                case '^' : product = Math.pow(product, parseUnary()); break;

                case '*':
                    product *= parseUnary();
                    break;

                default:
                    // Division by 0
                    double divisor = parseUnary();
                    if (divisor == 0)
                    {
                        // 0/0 = 1, negative/0 = -1.79E308, positive/0 = 1.79E308
                        product = (product == 0) ? 1 : ((product > 0) ? 1.79E308 : -1.79E308);
                    }
                    else
                        product /= divisor;
                    break;
            }
        }

        return product;
    }

    //
    // Level 2 - Unary plus and minus
    // Grammar: Unary := (('-' | '+')?) Factor
    //
    private double parseUnary()
    {
        double unary;

        nextToken();

        // Is the first token a +/- modifier?
        boolean isNegative = false;
        if ((token.length() == 0) && (('-' == current) || ('+' == current)))
        {
            isNegative = (current == '-');
            nextToken();
        }

        // Parse the rest of the unary expression
        unary = parseFactor();

        // The -ve sign is used
        return (isNegative ? -unary : unary);
    }

    //
    // Level 1 - Numberic constants and parenthesis
    // Grammar: Factor := Number | '(' Sum ')'
    //
    private double parseFactor()
    {
        if (token.length() == 0)
        {
            // Should have a '(' if there is no number
            if ('(' != current)
                return 0;

            // Is a parenthesis. Evaluate the following expression.
            double subExpression = parseSum();

            // There should be a closing ')'.
            nextToken();

            return subExpression;
        }
        else
        {
            // Evaluate the token.
            return ChartUtils.parseNumber(token);
        }
    }

    //
    // Get next token. The text up to the next delimiter in symbolTable[0] is stored as the token,
    // and the delimiter itself as the current character.
    //
    private void nextToken()
    {
        token = "";
        current = '\0';
        if (position != -1)
            position = ChartUtils.skipSpaces(text, position);

        // Is the position valid?
        if ((position != -1) && (position < length))
        {
            //
            // We check for E+ or E-, because in E+ and E-, they are parts of the number, not operators.
            //

            // Find the next delimiter.
            int delimiterIndex = ChartUtils.indexOfAny(text, position, symbolTable[0]);

            // The current character is a delimiter. Return the delimiter as the current character.
            if (delimiterIndex == position)
            {
                current = text.charAt(position++);
                return;
            }

            // Check if the + or - sign is a part of the E notation.
            if ((delimiterIndex > 0) && (delimiterIndex + 1 < length) &&
                ((text.charAt(delimiterIndex) == '+') || (text.charAt(delimiterIndex) == '-')) &&
                (text.charAt(position) >= '0') && (text.charAt(position) <= '9') &&
                ((text.charAt(delimiterIndex - 1) == 'E') || (text.charAt(delimiterIndex - 1) == 'e')))
            {
                // A + or - sign is used with the E (exponent) notation
                delimiterIndex = ChartUtils.indexOfAny(text, delimiterIndex + 1, symbolTable[0]);
            }

            // Get the next token
            if ((delimiterIndex == -1) || (delimiterIndex >= length))
                delimiterIndex = length;
            token = text.substring(position, delimiterIndex).trim();
            current = (delimiterIndex < length) ? text.charAt(delimiterIndex) : '\0';
            position = delimiterIndex + ((delimiterIndex < length) ? 1 : 0);
        }
    }
}

/*
 * Pairs a public name and value with an attribute map that starts empty, and renders all three as
 * one line of text.
 */
package app.ui.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Name-value pair with optional attributes.
 */
public class NamedValue
{

    public String name;

    public String value;

    public Map<String, String> attributes;

    public NamedValue(String name, String value)
    {
        this.name       = name;
        this.value      = value;
        this.attributes = new HashMap<>();
    }

    @Override
    public String toString()
    {
        StringBuilder tokens = null;
        // Attributes are appended only when there are any: name "a" and value "b" give "a: b", and
        // one attribute k=v gives "a: b [k=v]"; several attributes follow HashMap iteration order.
        if(attributes.size() > 0) {
            tokens = new StringBuilder();
            tokens.append(String.format("%s", Arrays.toString(attributes.entrySet().toArray())));
        }

        return tokens == null ?
            String.format("%s: %s", name, value) :
            String.format("%s: %s %s", name, value, tokens.toString());
    }
}

/*
 * Stand-in for the agent container's module base class (com.sun.cacao.Module), which no registry
 * serves: a module has a name, which becomes the JMX domain of the MBeans it registers.
 */
package com.sun.cacao;

public abstract class Module {

    private final String name;

    protected Module(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

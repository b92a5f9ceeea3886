/*
 * Stand-in for the agent container's module base class (com.sun.cacao.Module), which no registry
 * serves: a module has a name, which becomes the JMX domain of the MBeans it registers. The
 * container calls start once after creating the module and stop when it shuts down.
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

    public void start() throws Exception {
    }

    public void stop() {
    }
}

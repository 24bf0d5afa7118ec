/*
 * Loads the "client" resource bundle once and returns its values by key, giving null for an absent
 * key instead of throwing MissingResourceException.
 */
package bsz.exch.service;

import java.util.ResourceBundle;

public class TaskRs {

    private ResourceBundle rb;

    public static TaskRs instance() {
        if (resource == null) {
            resource = new TaskRs();
        }
        return resource;
    }

    /**
     * Created as the class loads, so the null check in instance() normally finds it already set.
     */
    private static TaskRs resource = new TaskRs();

    private TaskRs() {
        rb = ResourceBundle.getBundle("client");
    }

    public String getConfig(String name) {
        if (rb.containsKey(name)) {
            return rb.getString(name);
        }
        return null;
    }

    public static void main(String[] args) {
        System.out.print(TaskRs.instance().getConfig("game.ag.agurl"));
    }
}

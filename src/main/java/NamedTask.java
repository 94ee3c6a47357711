/**
 * Abstract task holding a fixed name; subclasses define how to create and process objects.
 */
abstract class NamedTask {

    private String name;

    public abstract void process(Object obj);

    public abstract Object create();

    public NamedTask(String taskname) {
        name = taskname;
    }

    public String getName() {
        return name;
    }
}

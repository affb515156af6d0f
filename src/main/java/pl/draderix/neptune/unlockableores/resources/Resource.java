package pl.draderix.neptune.unlockableores.resources;

/**
 * How many blocks of one material, by name, a player has dug; stored inside the progress JSON.
 */
public class Resource {

    private final String name;
    private int amount;

    public Resource(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * No range check; any int, negative included, is stored.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}

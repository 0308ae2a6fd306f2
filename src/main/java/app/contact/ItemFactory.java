package app.contact;

public class ItemFactory{

	public static Item create(){
		Item item = null;
		return item;
	}

	/**
	 * A marker interface with no members.
	 */
	public interface Item
	{}
}

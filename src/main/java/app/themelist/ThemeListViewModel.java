package app.themelist;

/** An entry of a theme list: the label it shows and the name it is known by. */
public class ThemeListViewModel {
    public String label;
    public String name;
}

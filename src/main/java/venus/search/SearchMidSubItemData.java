package venus.search;

/**
 * One entry of a search page block (a history word or a hot item).
 */
public class SearchMidSubItemData<T> {
    public T data;
}

package app.model.help;

/**
 * 防止列表项重复点击（同 NoDoubleItemClickListener）
 */
public abstract class NoDoubleAdapterViewItemClick extends NoDoubleItemClickListener {
}

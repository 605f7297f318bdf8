package tsou.lib.bean;

import java.util.List;

/**
 * A server answer: the list it sent, its message (for lists, the content type), and how the load
 * ended.
 */
public class AsyncResult<T> {

	public enum ResultType {
		SUCCESS, EMPTY, FAILED, ERROR
	}

	public List<T> list;
	public String msg;
	public ResultType type;
}

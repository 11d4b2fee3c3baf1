package es.telnotix.app;

/**
 * Aviso de tarea terminada con su resultado
 *
 */
public interface OnTaskCompleted {
	/**
	 * Receives the finished task's result as text.
	 */
	public void OnTaskCompleted(String valor);
}

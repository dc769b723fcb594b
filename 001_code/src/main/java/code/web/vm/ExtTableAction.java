/*
 * Runs TableAction's paged table query unchanged; it adds no members.
 */
package code.web.vm;

public class ExtTableAction extends TableAction
{
	
}

package search.data;

public class PlanItem {
}

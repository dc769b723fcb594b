// Functions shared by the salary and leave formulas; the formulas use JavaScript's Math directly.
